// Stand-in for the Samsung Knox SDK (com.samsung.android.knox), which is not served: called members only.
package com.samsung.android.knox.datetime;

public class NtpInfo {
    private String server;
    private long pollingInterval;
    private int timeErrorThreshold;
    private long timeout;
    private long pollingIntervalShorter;
    private int maxAttempts;

    public String getServer() { return server; }
    public void setServer(String server) { this.server = server; }
    public long getPollingInterval() { return pollingInterval; }
    public void setPollingInterval(long v) { pollingInterval = v; }
    public int getTimeErrorThreshold() { return timeErrorThreshold; }
    public void setTimeErrorThreshold(int v) { timeErrorThreshold = v; }
    public long getTimeout() { return timeout; }
    public void setTimeout(long v) { timeout = v; }
    public long getPollingIntervalShorter() { return pollingIntervalShorter; }
    public void setPollingIntervalShorter(long v) { pollingIntervalShorter = v; }
    public int getMaxAttempts() { return maxAttempts; }
    public void setMaxAttempts(int v) { maxAttempts = v; }
}
