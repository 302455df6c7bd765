/*
 * Batch approval request: one token plus a list of RecordDto entries, each with reviewId, type and
 * state.
 */
package com.milevia.magickey.http.request;

import java.util.List;

public class RequestApprovalBatch {
    public String token;
    public List<RecordDto> recordDtoList;

    /**
     * type : 0
     * state : 0
     */

    public static class RecordDto {
        public long reviewId;
        public int type;
        public int state;

    }
}
