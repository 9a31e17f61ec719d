package com.norvavio.presentation.screen.internalpage

/**
 * The tabs of the program page, in the order ProgramViewModel lists them; Episode and Promo carry
 * their counts.
 */
sealed class PageType {
    class Episode(var num: Int) : PageType()
    class Promo(val num: Int) : PageType()
    class Comment : PageType()
    class Information : PageType()
    class Related : PageType()
}
