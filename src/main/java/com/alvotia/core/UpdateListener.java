/*
 * Declares a single-method callback that receives an SdkError argument.
 */
package com.alvotia.core;

public interface UpdateListener {
   void onUpdate(SdkError error);
}
