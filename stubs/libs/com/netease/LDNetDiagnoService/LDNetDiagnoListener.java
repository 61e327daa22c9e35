// Stand-in for LDNetDiagnoService: a small working replacement of the members this app calls.
package com.netease.LDNetDiagnoService;

/** Receives a diagnosis on the main thread: each new chunk of log, then the whole log once. */
public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
