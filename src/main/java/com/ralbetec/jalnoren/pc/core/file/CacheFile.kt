/*
 * Singleton file whose behaviour comes from BaseFile, bound to the name "cf.b".
 */
package com.ralbetec.jalnoren.pc.core.file

object CacheFile : BaseFile("cf.b")
