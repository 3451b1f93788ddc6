// Stand-in for Umeng update (UpdateResponse), which no registry serves: the newer version that
// UmengUpdateAgent found.
package com.umeng.update;

public class UpdateResponse {
    public final String version;
    public final String path;
    public final String updateLog;

    public UpdateResponse(String version, String path, String updateLog) {
        this.version = version;
        this.path = path;
        this.updateLog = updateLog;
    }
}
