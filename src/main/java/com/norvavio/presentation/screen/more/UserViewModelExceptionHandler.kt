package com.norvavio.presentation.screen.more

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A custom [CoroutineExceptionHandler] for handling and logging unhandled exceptions
 * within coroutines launched by [UserViewModel].
 *
 * When an exception occurs inside a coroutine (e.g., during API calls or state updates),
 * this handler will capture it and print the stack trace for debugging purposes.
 *
 * @param key The coroutine context key of [CoroutineExceptionHandler].
 */
class UserViewModelExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * Called whenever an exception is thrown inside a coroutine launched by [UserViewModel].
     *
     * It logs the exception's stack trace to help developers identify and debug unexpected issues.
     *
     * Note: This does not crash the app — unhandled exceptions are simply printed rather than propagated.
     *
     * @param context The coroutine context in which the exception occurred.
     * @param exception The exception that was thrown and caught by this handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only prints the stack trace. The exception is not rethrown or sent to the UI, and the
        // coroutine that threw has already ended, so its work does not finish.
        exception.printStackTrace()
    }
}
