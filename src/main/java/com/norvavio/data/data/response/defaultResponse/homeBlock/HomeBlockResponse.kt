/*
 * Gives the home block list a concrete ArrayList type, so Gson can read a top-level JSON array of
 * HomeBlockResponseItem into it.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

class HomeBlockResponse : ArrayList<HomeBlockResponseItem>(){
    /**
     * Each of these overrides only calls the ArrayList version, so lookup and removal behave
     * exactly as in the parent class.
     */
    override fun contains(element: HomeBlockResponseItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: HomeBlockResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HomeBlockResponseItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: HomeBlockResponseItem): Boolean {
        return super.remove(element)
    }

}
