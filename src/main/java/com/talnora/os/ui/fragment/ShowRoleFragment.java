/*
 * Shows the role page, optionally closes it after five seconds and offers a logout that restarts
 * the entry page. When Controls reports the start-timer flag, initListeners schedules task on a
 * daemon Timer. When the task fires it posts message 1 to handler, which clears the flag and
 * finishes the activity. Opening the page also sets the platform login type to 0 and marks
 * show-role as started in Controls.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnora.os.control.Controls;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.ShowRoleView;

import java.util.Timer;
import java.util.TimerTask;

public class ShowRoleFragment extends BaseFragment{

	private ShowRoleView showRoleView;
	
	private Timer timer;
	
	@Override
	protected View getContentView() {
		showRoleView=new ShowRoleView(mContext);
		return showRoleView;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// The handler must exist before the timer is scheduled, because task dereferences it when
		// it fires.
		handler = new Handler(){
			 @Override
			 public void handleMessage(Message msg) {
	                switch (msg.what) {
	                    case 1:
	                    	//五秒的倒计时，isStartTimer为是否开始计时
	                    	Controls.instance().setStartTimer(false);
	                    	finishActivity(); 
	                    	break;
	                    default:
	                        break;
	                }
	                super.handleMessage(msg);
	            }
		};
		//计时器开始
    	if(Controls.instance().getStartTimer()){
    		// The timer thread is a daemon, and the task posts to handler instead of closing the
    		// page itself, so finishActivity runs on the handler's thread.
    		timer= new Timer(true);
	    	timer.schedule(task, 5000);	
    	}
		// These Controls updates run every time the page is set up, whether or not the countdown
		// started.
		Controls.instance().setPlatformLoginType(0);
        Controls.instance().setStartShowRole(true);
        
		showRoleView.getRoleTextView().setOnClickListener(this);
		showRoleView.getLogoutImageView().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==showRoleView.getLogoutImageView()){
			finishActivity();
			Controls.instance().setStartTimer(false);
			// On logout the flag is cleared and the entry page is restarted; the pending countdown
			// is cancelled when this page is destroyed.
			Intent it =new Intent(mContext,PageContainer.class);
			mContext.startActivity(it);
		}
	}

	@Override
	public void onDestroy() {
		// The countdown ends with the page, so its timer thread does not outlive it.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	//倒计时的方法
	Handler handler = null;
    /**
     * Fires once after the 5000 ms delay and only posts message 1; all closing work happens in
     * handleMessage.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
	
}
