// Stand-in for the Zebra EMDK (com.symbol.emdk), which is not served: called members only.
package com.symbol.emdk;

public class EMDKResults {
    public enum STATUS_CODE { SUCCESS, FAILURE, UNKNOWN, NULL_POINTER, EMPTY_PROFILENAME, EMDK_NOT_OPENED, CHECK_XML, PREVIOUS_REQUEST_IN_PROGRESS, PROCESSING, NO_DATA_LISTENER, FEATURE_NOT_READY_TO_USE, FEATURE_NOT_SUPPORTED }
    public enum EXTENDED_STATUS_CODE { NONE, FEATURE_NOT_SUPPORTED }

    public STATUS_CODE statusCode;
    public EXTENDED_STATUS_CODE extendedStatusCode;
    public String extendedStatusMessage;
    private final String statusString;

    EMDKResults(STATUS_CODE statusCode, EXTENDED_STATUS_CODE extendedStatusCode, String extendedStatusMessage, String statusString) {
        this.statusCode = statusCode;
        this.extendedStatusCode = extendedStatusCode;
        this.extendedStatusMessage = extendedStatusMessage;
        this.statusString = statusString;
    }

    public String getStatusString() { return statusString; }
}
