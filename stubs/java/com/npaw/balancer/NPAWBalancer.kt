// Stand-in for NPAW's CDN balancer (com.npaw, not served by any registry): it balances nothing.
package com.npaw.balancer

/**
 * Stand-in: the balancer the media source factory asks for a CDN.
 */
open class NPAWBalancer
