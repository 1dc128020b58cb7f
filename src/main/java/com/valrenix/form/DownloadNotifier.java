/*
 * Shows and updates a status-bar progress notification for a download running in the given
 * UpdateDownloadThread. start builds the notification and its custom progress layout, storing them
 * with an id and the notification manager in the downloader's fields before the thread begins. run
 * then polls the downloader's connection every 200 ms while the downloader is alive, posting the
 * percentage, and cancels the notification once the byte count reaches a known content length or
 * the downloader ends.
 */
package com.valrenix.form;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.valrenix.R;

final class DownloadNotifier extends Thread 
{
	private UpdateDownloadThread downloader;
	private final String appName;

	
	DownloadNotifier(UpdateDownloadThread downloader, String appName) {

		this.downloader = downloader;
		this.appName = appName;
		
	}
	
    @Override
    public final void start() {
    	
    	Context context = downloader.form.getApplicationContext();
    	
        Intent notificationIntent = new Intent(downloader.form, WelcomeForm.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        
        // The cast binds before the modulo, so the milliseconds are truncated to int first and the
        // id lies between -99 and 99. This same id keys both notify and cancel.
        downloader.notificationId = (int)System.currentTimeMillis() % 100; // use as key
        
        downloader.notification = new Notification(R.drawable.icon, AppStrings.startNotice, System.currentTimeMillis());
        downloader.notification.flags |= Notification.FLAG_ONGOING_EVENT;
        downloader.notification.contentIntent = contentIntent;
        downloader.notification.contentView = new RemoteViews(context.getPackageName(), R.layout.progress);
        downloader.notification.contentView.setImageViewResource(R.id.status_icon, android.R.drawable.ic_menu_save);
        downloader.notification.contentView.setTextViewText(R.id.status_text, AppStrings.progressNotice);
        downloader.notification.contentView.setProgressBar(R.id.status_progress, 100, 0, false);
        
        downloader.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The thread starts only after the notification, id and manager are set, because run reads
        // them at once.
        super.start();  // must be LAST
        
    }    

	@Override
	public final void run() {
	
        // send and update to the view
        downloader.notificationManager.notify(downloader.notificationId, downloader.notification);        	
		
        // monitor progress -- exit when done, or when the download ends short of its target
        while (downloader.isAlive()) {
            
            // current progress
            int current = downloader.connection.getBytesRead();
            
            // target progress
            int target = downloader.connection.getContentLength();
            
            // get percentage of completion -- unknown target counts as none
            int percentage = target > 0 ? (current * 100) / target : 0;
            
            // For example, 512 of 2048 bytes gives 25%. An unknown or zero content length keeps
            // the bar at 0 and never ends the loop here, leaving exit to the downloader finishing.
            if ((target > 0) && (current >= target)) {
                
                // mark download as complete
            	downloader.notification.contentView.setTextViewText(R.id.status_text, AppStrings.endNotice);
                
                // remove monitor
                downloader.notificationManager.cancel(downloader.notificationId);

                // exit thread
                return;
                
            } else { /* continue until done */ }
            
            // update the view
            downloader.notification.contentView.setTextViewText(R.id.status_detail, appName + ": " + percentage + "%");
            // The bar's maximum is 100, so the percentage is used directly as its position.
            downloader.notification.contentView.setProgressBar(R.id.status_progress, 100, percentage, false);
            
            // refresh the view
            downloader.notificationManager.notify(downloader.notificationId, downloader.notification);
            
            // delay after each iteration
            try { Thread.sleep(200); } catch (InterruptedException e) { break; }
                    
        } 
        
        // remove monitor
        downloader.notificationManager.cancel(downloader.notificationId);
		
	}
	
}
