/*
 * Callback with one method, onFail, which takes no arguments.
 */
package com.selromex.shanyan;

public interface InitStateListener {

    void onFail();

}
