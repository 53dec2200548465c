/* Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): JobParameters, the
 * description of the job a JobService is asked to run; here just its tag. */
package com.firebase.jobdispatcher;

public class JobParameters {

    /** Intent extra holding the tag of the job to run */
    public static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final String tag;

    public JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
