// Stand-in for Tencent X5's JsResult (library not served): answer to a JavaScript dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
