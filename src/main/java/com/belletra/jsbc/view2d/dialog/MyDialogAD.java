/*
 * An ad dialog on the dialog_activity layout. setAd waits for GameNet to return a bitmap for the
 * image address, then adds an item_notice_image view showing it to activity_content. A tap on the
 * image opens the link with ACTION_VIEW and closes the dialog. Without a bitmap, the dialog
 * dismisses itself.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortebex.game.car.online.R;
import com.belletra.jsbc.net.GameNet;

public class MyDialogAD extends MyDialog {
    
    Context context = null;
    	
	public MyDialogAD(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// The layout is installed here in the constructor body; onSetContent, which MyDialog calls
		// earlier, leaves the dialog empty.
		this.setContentView(R.layout.dialog_activity);
		
		ImageView imageView = (ImageView) this.findViewById(R.id.activity_share_title);
		imageView.setBackgroundDrawable(null);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {

	}
	
	public void setAd(String imageAddress, final String linkAddress){
		ViewGroup vgroup = (ViewGroup) this.findViewById(R.id.activity_content);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bitmap actBitmap = GameNet.getInstance().getBitmapFromNet(imageAddress);
		if (actBitmap != null) {
			View view = inflater.inflate(R.layout.item_notice_image, null);
			// Each setAd call appends another item view, and earlier ones stay in the group.
			vgroup.addView(view);
			ImageView actItem = (ImageView) view.findViewById(R.id.notice_item_bg);
			actItem.setBackgroundDrawable(null);
			Drawable drawable = new BitmapDrawable(actBitmap);
			actItem.setBackgroundDrawable(drawable);

				actItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(linkAddress); 
						// If no app handles the URI, startActivity throws
						// ActivityNotFoundException and the dismiss below does not run.
						Intent intent =  new Intent(Intent.ACTION_VIEW, uri); 
						context.startActivity(intent);
						MyDialogAD.this.dismiss();
					}
				});
		}else{
			this.dismiss();
		}
	}
}
