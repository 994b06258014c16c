package com.ralledex;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * The job creator that ApplicationClass registers with JobManager. No job is scheduled under any
 * tag in this app, so it makes none.
 */
public class DemoJobCreator implements JobCreator {

	@Override
	public Job create(String tag) {
		return null;
	}
}
