/*
 * Returns the given index unchanged, so 4 maps to 4.
 */
package com.norvavio.presentation.screen.internalpage

val ProgramViewIdentitySecond = { index: Int -> index }
