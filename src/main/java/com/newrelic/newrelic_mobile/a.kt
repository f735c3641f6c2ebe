/*
 * Declares an exception type whose only state is an optional message.
 */
package com.newrelic.newrelic_mobile

class a(message: String?): Exception(message)
