/*
 * Builds a loading dialog from a caller-supplied layout, then fills its front, middle and last
 * images, its message text and an optional animation by fixed view ids. The main constructor
 * inflates the layout before setWidget runs, so the lookups there have a root view; the protected
 * constructor inflates nothing and leaves view null. The public isShow flag decides in onKeyDown
 * whether key presses reach Dialog's own handling.
 */
package com.ZalmeTec;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadProgressDialog extends Dialog{
	Context context=null;
	
	public boolean isShow=true;
	
	View view=null;
	
	/**
	 * A zero resource id for any image or the animation, or a null or empty msg, leaves the
	 * layout's own value in place.
	 */
	public LoadProgressDialog(Context context,int styleName,int layout,int animation,int imgFront,int imgMiddle,int imgLast,String msg) {
		super(context,styleName);
		this.context=context;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(layout, null);
		// Outside touches never cancel, so the dialog closes only through the close image, the
		// back key or code.
		this.setCanceledOnTouchOutside(false);
		setWidget(layout, animation, imgFront,imgMiddle, imgLast, msg);
		this.setContentView(view);
	}
	protected LoadProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}
	
	/**
	 * imgCircle first holds the front image and is then reused for the middle one, so the
	 * animation lands on the middle image. If the front background resource cannot be found, the
	 * method returns before anything else is set, including the close click handler.
	 */
	private void setWidget(int layout,int animation,int imgFront,int imgMiddle,int imgLast,String msg){
		ImageView imgCircle=(ImageView)view.findViewById(R.id.imgFront);
		ImageView imgClose=(ImageView)view.findViewById(R.id.imgLast);
		try{
			if(imgFront != 0){
				imgCircle.setBackgroundResource(imgFront);
			}
			imgCircle=null;
		}catch(Resources.NotFoundException e){
			e.printStackTrace();
			return;
		}
		try{
			try{
				imgCircle=(ImageView)view.findViewById(R.id.imgMiddle);	
				if(imgMiddle!=0){
					imgCircle.setBackgroundResource(imgMiddle);
				}
			}catch(NullPointerException | Resources.NotFoundException e){
				e.printStackTrace();
			}
			try{		
				if(imgLast!=0){
					imgClose.setBackgroundResource(imgLast);
				}
			}catch(NullPointerException | Resources.NotFoundException e){
				e.printStackTrace();	
			}
			try{		
				TextView tvMsg=(TextView)view.findViewById(R.id.tvMsg);
				
				if(msg!=null && !msg.equals("")) tvMsg.setText(msg);
			}catch(NullPointerException e){
				e.printStackTrace();	
			}
			if(animation != 0){
				try{
					//没有动画，就不开启了
					Animation rotateAnimation = AnimationUtils.loadAnimation(context, animation);
					imgCircle.setAnimation((RotateAnimation)rotateAnimation);
				}catch(NullPointerException | Resources.NotFoundException e){
					e.printStackTrace();	
				}
				
			}
			try{
				imgClose.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						dismiss();
						// Resetting isShow to true means a later showing of this dialog passes key
						// presses through again.
						isShow=true;
					}
				});
			}catch(NullPointerException e){
				e.printStackTrace();	
			}
		}catch(Resources.NotFoundException e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * When isShow is false, Dialog's default key handling, including the back key, is skipped and
	 * the event is reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isShow){
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}


}
