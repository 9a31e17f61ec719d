/*
 * Named, non-generic list of SupportedLanguagesItem, usable as a concrete target type.
 */
package com.norvavio.applanguage.entity

import java.util.ArrayList

class SupportedLanguages : ArrayList<SupportedLanguagesItem>()
