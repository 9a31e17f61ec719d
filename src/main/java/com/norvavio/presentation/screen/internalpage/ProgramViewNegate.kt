/*
 * Negates an Int, so 3 gives -3, and Int.MIN_VALUE overflows to itself.
 */
package com.norvavio.presentation.screen.internalpage

val ProgramViewNegate = {i: Int -> -i}
