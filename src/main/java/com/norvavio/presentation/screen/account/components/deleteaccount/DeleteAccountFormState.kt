/*
 * Holds the form's delete text and password, each paired with a nullable error message that
 * defaults to null; only deleteText is mutable.
 */
package com.norvavio.presentation.screen.account.components.deleteaccount

data class DeleteAccountFormState( var deleteText : String ="",
                                   val deleteTextError : String ? = null,
                                   val password : String = "",
                                   val passwordError : String ? = null)
