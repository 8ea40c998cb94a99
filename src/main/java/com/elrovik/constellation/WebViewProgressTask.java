/*
 * Drives WebViewActivity's progress bar from a background thread while a page loads; this task
 * reads the activity's progress and loadTask fields and clears loadTask when it stops early.
 */
package com.elrovik.constellation;

import android.os.AsyncTask;

/**
 * 进度条显示线程
 *
 */
class WebViewProgressTask extends AsyncTask
{
	private boolean running = true;
	final WebViewActivity target;
	
	WebViewProgressTask(WebViewActivity target)
    {
        this.target = target;
    }
    
	protected Object runProgress(String[] paramArrayOfString)
	{
	    int i = 0;
	    // If neither stop condition fires, the loop ends after 12 steps with the bar at 44, and
	    // loadTask stays set.
	    while (i < 12) {
	    	try
	    	{
	    		(target.progressBar).setProgress(i * 4);
	    		Thread.sleep(500L);
	    		// The task stops once page progress passes 48 or loadTask is cleared. Either
	    		// way loadTask ends up null.
	    		if (target.progress > 48 || target.loadTask == null || running == false) {
	    			 target.loadTask = null;
	    			 return null;
	    		}
	    	}
	    	catch (InterruptedException localInterruptedException)
	    	{
	    		localInterruptedException.printStackTrace();
	    	}
	    	i++;
	    }
	    return null;
	}
  
  	protected Object doInBackground(Object[] paramVarArgs)
  	{
  		return runProgress((String[])paramVarArgs);
  	}
}
