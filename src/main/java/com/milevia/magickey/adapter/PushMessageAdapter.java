/*
 * Binds a list of push messages to a ListView using four row layouts, chosen by each message's
 * type: a plain text row, a row with one picture, a multi-entry row whose extra entries fill a
 * nested list, and a row showing only time and source. The constructor builds lstTimeTag once. It
 * is a list parallel to datas holding, for each position, either a header time or null, and
 * getView reads it by position. Tapping a row opens an entry's URL in KeyFreeWebActivity.
 * Long-pressing builds a share Message, sometimes with a PNG thumbnail made by drawableToBitmap,
 * and passes it through the shared option dialog to ShareBottomDialog.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbImageUtil;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.dialog.ShareBottomDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Info;
import com.milevia.magickey.tool.util.ViewLayoutUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PushMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference. lstTimeTag is derived from it only in the constructor, and getView
	 * indexes both lists by the same position.
	 */
	private List<PushMessage> datas;
	private LayoutInflater mInflater;
	
	/**
	 * Matches the range getItemViewType returns (0 to 3) and the cases 0 to 3 handled in both
	 * switches of getView.
	 */
	private static final int MessageTypeCount = 4;
	
	/**
	 * Created on the first long press and reused for every later one.
	 */
	private NormalListDialog mNormalListDialog = null;
	private String []stringItems = new String[]{"分享"};
	
	/**
	 * One entry per message position: the time string when a header is shown above that row,
	 * otherwise null.
	 */
	private List<String> lstTimeTag = new ArrayList<>();
	
	
	public PushMessageAdapter(Context context, List<PushMessage> datas){
		this.datas = datas;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		
		initTimeTags();
	}
	
	// Shows a time header only when a message is more than 10 minutes away from the last shown header
	private void initTimeTags(){
		// Position of the message whose time is the current header; later messages are compared
		// against it, not against the row just before them.
		int lastIndex = 0;
		
		for(int i=0; i<datas.size(); i++){
			PushMessage message = datas.get(i);
			
			String messageTime = message.getTime();
			
			// True only for the first message, which gets a header whether or not its time parses.
			if (lstTimeTag.size() == 0) {
				lstTimeTag.add(messageTime);
				lastIndex = 0;
			} else {
				Date preTime = AbDateUtil.getDateByFormat(message.getTime(), "yyyy-MM-dd HH:mm");
				Date curTime = AbDateUtil.getDateByFormat(lstTimeTag.get(lastIndex), "yyyy-MM-dd HH:mm");
				
				// If either time fails to parse, the row gets no header and lastIndex stays where
				// it was.
				if (preTime != null && curTime != null) {
					final long diff = Math.abs(preTime.getTime() - curTime.getTime());
					
					// Example with times 10:00, 10:05, 10:12, 10:20: tags become 10:00, null (5
					// min), 10:12 (12 min from 10:00, so lastIndex = 2), null (8 min from 10:12).
					if(diff > 10 * 60 * 1000){
						lstTimeTag.add(messageTime);
						lastIndex = i;
					} else {
						lstTimeTag.add(null);
					}
				} else {
					lstTimeTag.add(null);
				}
			}
		}
	}
	
	/**
	 * Formats a header relative to today, padded with spaces: a time today gives " 14:30 ", a time
	 * for which getOffectDay reports -1 gives " 昨天 14:30 ", any other day gives the original
	 * string. If either date fails to parse, only " " is returned.
	 */
	private String strToRealStr(String str) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" ");
		
		Date theDate = AbDateUtil.getDateByFormat(str, "yyyy-MM-dd HH:mm");
		// The current time is formatted and re-parsed with the same pattern, so both dates are cut
		// to minutes before the day offset is taken.
		Date currentDate = AbDateUtil.getDateByFormat(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
		
		if (theDate != null && currentDate != null) {
			if (AbDateUtil.getOffectDay(theDate.getTime(), currentDate.getTime()) == 0) {
				buffer.append(AbDateUtil.getStringByFormat(theDate, "HH:mm"));
				buffer.append(" ");
			} else if(AbDateUtil.getOffectDay(theDate.getTime(), currentDate.getTime()) == -1){
				buffer.append("昨天 ");
				buffer.append(AbDateUtil.getStringByFormat(theDate, "HH:mm"));
				buffer.append(" ");
			} else {
				buffer.append(str);
				buffer.append(" ");
			}
		}
		
		return buffer.toString();
	}

	/**
	 * A null list shows as empty; the other accessors index datas directly.
	 */
	public int getCount() {
		if(datas == null){
			return 0;
		}
		return datas.size();
	}
	
	public int getViewTypeCount(){
		return MessageTypeCount;
	}
	
	public Object getItem(int i) {
		return datas.get(i);
	}

	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Message types 1..4 map to view types 0..3. Any other type is ignored by the recycler and
		// getView shows an empty view for that row.
		int messageType = datas.get(position).getType() - 1;
		if (messageType < 0 || messageType > MessageTypeCount - 1) {
			return AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}
		return messageType;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlainHolder plainHolder = null;
		ImageHolder imageHolder = null;
		SectionHolder sectionHolder = null;
		DoorHolder doorHolder = null;
		// ITEM_VIEW_TYPE_IGNORE is -1, so it falls into the range check below and produces a
		// blank, untagged view.
		int type  = this.getItemViewType(position);
		
		if (type < 0 || type > MessageTypeCount -1) {
			return new View(context);
		}
				
        // The ListView hands back a recycled view only for the same view type, so the tag holds
        // the holder class that matches type and the cast succeeds.
        if (convertView != null) {  
            switch (type) {  
            case 0:
            	plainHolder = (PlainHolder) convertView.getTag();  
                break;  
            case 1:
            	imageHolder = (ImageHolder) convertView.getTag();  
            	break;
            case 2:
            	sectionHolder = (SectionHolder) convertView.getTag();
            	break;
            case 3:
            	doorHolder = (DoorHolder) convertView.getTag();
            	break;
            }  
        } else {
        	// On a new row, the layout for the type is inflated, and each child view is looked up
        	// once and stored in a holder kept as the view's tag.
        	switch (type) {  
            case 0: 
            	convertView = mInflater.inflate(R.layout.message_item0, null);
            	plainHolder = new PlainHolder();
            	
            	plainHolder.tv_serverTime = convertView.findViewById(R.id.tv_serverTime);
            	plainHolder.tv_title = convertView.findViewById(R.id.tv_message_title);
            	plainHolder.tv_date = convertView.findViewById(R.id.tv_message_date);
            	plainHolder.tv_brief = convertView.findViewById(R.id.tv_message_brief);
            	plainHolder.v_link = convertView.findViewById(R.id.ll_read_message);
            	plainHolder.chb_del = convertView.findViewById(R.id.cb_del);
            	
                convertView.setTag(plainHolder);
                break;
            case 1: 
            	convertView = mInflater.inflate(R.layout.message_item1, null);
            	imageHolder = new ImageHolder();
            	
            	imageHolder.tv_serverTime = convertView.findViewById(R.id.tv_serverTime);
            	imageHolder.tv_title = convertView.findViewById(R.id.tv_message_title);
            	imageHolder.tv_date = convertView.findViewById(R.id.tv_message_date);
            	imageHolder.tv_brief = convertView.findViewById(R.id.tv_message_brief);
            	imageHolder.iv_main = convertView.findViewById(R.id.iv_main);
            	imageHolder.v_link = convertView.findViewById(R.id.ll_read_message);
            	imageHolder.chb_del = convertView.findViewById(R.id.cb_del);
            	
                convertView.setTag(imageHolder);
                break;
            case 2:
            	convertView = mInflater.inflate(R.layout.message_item2, null);
            	sectionHolder = new SectionHolder();
            	
            	sectionHolder.tv_serverTime = convertView.findViewById(R.id.tv_serverTime);
            	sectionHolder.tv_title = convertView.findViewById(R.id.tv_title);
            	sectionHolder.iv_main = convertView.findViewById(R.id.iv_main);
            	sectionHolder.lsv_sections = convertView.findViewById(R.id.lsv_msg_section);
            	sectionHolder.v_link = convertView.findViewById(R.id.rl_read_message);
            	sectionHolder.chb_del = convertView.findViewById(R.id.cb_del);
            	
            	convertView.setTag(sectionHolder);
                break;
            case 3:
            	convertView = mInflater.inflate(R.layout.message_item3, null);
            	doorHolder = new DoorHolder();
            	
            	doorHolder.tv_serverTime = convertView.findViewById(R.id.tv_serverTime);
            	doorHolder.tv_doorName = convertView.findViewById(R.id.tv_doorName);
            	doorHolder.tv_name = convertView.findViewById(R.id.tv_name);
            	doorHolder.tv_time = convertView.findViewById(R.id.tv_time);
            	doorHolder.v_link = convertView.findViewById(R.id.ll_read_message);
            	doorHolder.chb_del = convertView.findViewById(R.id.cb_del);
            	
            	convertView.setTag(doorHolder);
                break;  
            }  
	    }
        
		final PushMessage info = datas.get(position);
		
		switch (type) {  
        case 0:
        	// getInfo() is dereferenced without a null check, so each message is expected to carry
        	// an entry array, possibly empty.
        	if (plainHolder != null && info.getInfo().length != 0) {
        		final Info subInfo = info.getInfo()[0];
        		
        		CheckBox checkBox = plainHolder.chb_del;
        		
        		// Visibility is set in both branches because a recycled row may still show the
        		// previous row's header.
        		if (lstTimeTag.get(position) != null) {
    				plainHolder.tv_serverTime.setText(strToRealStr(lstTimeTag.get(position)));
    				plainHolder.tv_serverTime.setVisibility(View.VISIBLE);
    			} else {
    				plainHolder.tv_serverTime.setVisibility(View.GONE);
    			}
        		
                plainHolder.tv_brief.setText(info.getBrief());
                plainHolder.tv_date.setText(info.getTime() + " 来自 " + info.getSource());
                
                plainHolder.tv_title.setText(subInfo.getTitle());
                
                // Listeners are replaced on every bind so a recycled row acts on its current
                // position; datas is read again when the click happens.
                plainHolder.v_link.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, KeyFreeWebActivity.class);
						intent.putExtra("url", datas.get(position).getInfo()[0].getUrl());
				        intent.putExtra("title", context.getResources().getString(R.string.page_push_message_title));
						context.startActivity(intent);
					}
				});
                
                plainHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						// The Bundle keys title, description and url, plus image when a thumbnail
						// is present, are handed on through ShareBottomDialog.setMessage.
						Message msg = Message.obtain();
						
						msg.what = Constant.MSG_SharePushMessage;
						msg.getData().putString("title", "KeyFree消息");
						msg.getData().putString("description", datas.get(position).getInfo()[0].getTitle() + "\n" + datas.get(position).getBrief());
						msg.getData().putString("url", datas.get(position).getInfo()[0].getUrl());
						
						NormalListDialogStringArr(position, msg);
						
						return true;
					}
				});
        	}
            
            break;  
        case 1:
        	if (imageHolder != null && info.getInfo().length != 0) {
        		CheckBox checkBox = imageHolder.chb_del;
        		
        		final Info subInfo = info.getInfo()[0];
        		
        		if (lstTimeTag.get(position) != null) {
					imageHolder.tv_serverTime.setText(strToRealStr(lstTimeTag.get(position)));
					imageHolder.tv_serverTime.setVisibility(View.VISIBLE);
				} else {
					imageHolder.tv_serverTime.setVisibility(View.GONE);
				}
        		
        		// The brief is hidden when it is null or empty.
        		if (info.getBrief() != null && !info.getBrief().equals("")) {
        			imageHolder.tv_brief.setVisibility(View.VISIBLE);
					imageHolder.tv_brief.setText(info.getBrief());
				} else {
					imageHolder.tv_brief.setVisibility(View.GONE);
				}
        		
        		imageHolder.tv_date.setText(info.getTime() + " 来自 " + info.getSource());
        		imageHolder.tv_title.setText(subInfo.getTitle());

        		// Clearing when there is no image stops a recycled row from showing the picture
        		// loaded for its previous position.
        		if (subInfo.getImage() != null) {
					// The image is requested at 450x300 rather than at the ImageView's measured
					// size.
					Glide.with(context).load(subInfo.getImage()).override(450, 300).into(imageHolder.iv_main);
				} else {
					Glide.with(context).clear(imageHolder.iv_main);
				}
        		
        		imageHolder.v_link.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, KeyFreeWebActivity.class);
						intent.putExtra("url", datas.get(position).getInfo()[0].getUrl());
				        intent.putExtra("title", context.getResources().getString(R.string.page_push_message_title));
						context.startActivity(intent);
					}
				});
        		
        		// Captured so the long-press can read whatever drawable the view holds at press
        		// time; a picture not yet loaded gives no thumbnail.
        		final ImageView imageView = imageHolder.iv_main;
        		
        		imageHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						Message msg = Message.obtain();
						
						msg.what = Constant.MSG_SharePushMessage;
						msg.getData().putString("title", "KeyFree消息");
						msg.getData().putString("description", datas.get(position).getInfo()[0].getTitle() + "\n" + datas.get(position).getBrief());
						msg.getData().putString("url", datas.get(position).getInfo()[0].getUrl());
						// The image is added only when the ImageView holds a picture. The thumbnail
						// is scaled to 75x75 and sent as PNG bytes.
						Bitmap icon = drawableToBitmap(imageView.getDrawable());
						if (icon != null) {
							byte[] defaultIcon = AbImageUtil.bitmap2Bytes(
					    			AbImageUtil.scaleImg(icon, 75, 75, false),
					    			Bitmap.CompressFormat.PNG, true);
							msg.getData().putByteArray("image", defaultIcon);
						}
						
						NormalListDialogStringArr(position, msg);
						
						return true;
					}
				});
        	}
        	
            break;
        case 2:
        	if(sectionHolder != null){
        		int sectionSize = info.getInfo().length;
        		
        		// This break leaves the switch, so a section message without entries is returned
        		// without binding.
        		if(sectionSize == 0){
        			break;
        		}
        		
        		CheckBox checkBox = sectionHolder.chb_del;
        		
        		final Info firstMsg = info.getInfo()[0];
        		
        		if (lstTimeTag.get(position) != null) {
					sectionHolder.tv_serverTime.setText(strToRealStr(lstTimeTag.get(position)));
					sectionHolder.tv_serverTime.setVisibility(View.VISIBLE);
				} else {
					sectionHolder.tv_serverTime.setVisibility(View.GONE);
				}
        		
        		// Only the first entry's title is shown in the header, followed by " -" and the
        		// message source.
        		sectionHolder.tv_title.setText(firstMsg.getTitle() + " -" + info.getSource());

        		if (firstMsg.getImage() != null) {
        			Glide.with(context)
        				 .load(firstMsg.getImage())
        				 .override(450, 300)
        				 .into(sectionHolder.iv_main);
				} else {
					Glide.with(context).clear(sectionHolder.iv_main);
				}
        		
        		sectionHolder.v_link.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, KeyFreeWebActivity.class);
						intent.putExtra("url", datas.get(position).getInfo()[0].getUrl());
				        intent.putExtra("title", context.getResources().getString(R.string.page_push_message_title));
						context.startActivity(intent);
					}
				});
        		
        		final ImageView iv = sectionHolder.iv_main;
        		
        		sectionHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						Message msg = Message.obtain();
						
						msg.what = Constant.MSG_SharePushMessage;
						msg.getData().putString("title", "KeyFree消息");
						// Unlike the plain and image rows, the description holds only the title,
						// with no brief.
						msg.getData().putString("description", datas.get(position).getInfo()[0].getTitle());
						msg.getData().putString("url", datas.get(position).getInfo()[0].getUrl());
						Bitmap icon = drawableToBitmap(iv.getDrawable());
						if (icon != null) {
							byte[] bitmap = AbImageUtil.bitmap2Bytes(
					    			AbImageUtil.scaleImg(icon, 75, 75, false),
					    			Bitmap.CompressFormat.PNG, true);
							msg.getData().putByteArray("image", bitmap);
						}
						
						NormalListDialogStringArr(position, msg);
	
						return true;
					}
				});
        		
        		List<Info> lstInfo = null;
        		
        		// The first entry is the header, the rest are listed as sections
        		if (sectionSize > 1) {
    				// subList gives a view over the array that skips the header entry: entries [A,
    				// B, C] become nested rows [B, C].
    				lstInfo = Arrays.<Info>asList(info.getInfo()).subList(1, sectionSize);
    			} else {
    				lstInfo = new ArrayList<Info>();
    			}
        		
        		// A new nested adapter is built on each bind, so the section rows always reflect
        		// the current message.
        		MsgMultiImgAdapter mMsgMultiImgAdapter = new MsgMultiImgAdapter(context, lstInfo);
        		sectionHolder.lsv_sections.setAdapter(mMsgMultiImgAdapter);
        		
        		// Called after setAdapter so the helper works with this row's new adapter.
        		ViewLayoutUtil.setListViewHeightBasedOnChildren(sectionHolder.lsv_sections);
        		
        		mMsgMultiImgAdapter.setOnClickListener(new MsgMultiImgAdapter.OnClickListener() {
					public void onClick(View v, int sInfoId) {
						// The nested adapter numbers rows from 0 without the header, so +1 maps
						// back into the full array: nested row 0 is entry 1.
						final Info subInfo = datas.get(position).getInfo()[sInfoId + 1]; 
						
						if (subInfo != null) {
							Intent intent = new Intent(context, KeyFreeWebActivity.class);
							intent.putExtra("url", subInfo.getUrl());
							intent.putExtra("title", context.getResources().getString(R.string.page_push_message_title));
							context.startActivity(intent);
						}
					}
				});
        		
        		mMsgMultiImgAdapter.setOnLongClickListener(new MsgMultiImgAdapter.OnLongClickListener() {
					public void onLongClick(View v, int sInfoId) {
						final Info subInfo = datas.get(position).getInfo()[sInfoId + 1]; 
						
						Message msg = Message.obtain();
						
						msg.what = Constant.MSG_SharePushMessage;
						msg.getData().putString("title", "KeyFree消息");
						msg.getData().putString("description", subInfo.getTitle());
						msg.getData().putString("url", subInfo.getUrl());
						
						// The thumbnail comes from the tapped section row's own image, when it holds
						// one, and is scaled to 50x50, smaller than the 75x75 header thumbnail.
						ImageView iv = v.findViewById(R.id.iv_small_title);
						
						Bitmap icon = drawableToBitmap(iv.getDrawable());
						if (icon != null) {
							byte[] bitmap = AbImageUtil.bitmap2Bytes(
					    			AbImageUtil.scaleImg(icon, 50, 50, false),
					    			Bitmap.CompressFormat.PNG, true);
							msg.getData().putByteArray("image", bitmap);
						}
						
						NormalListDialogStringArr(position, msg);
					}
				});
        	}

            break;
        case 3:
        	if(doorHolder != null){
        		// This row shows only the header, the time and the source; the door and name
        		// fields are set to empty text.
        		CheckBox checkBox = doorHolder.chb_del;;
        		
        		if (lstTimeTag.get(position) != null) {
    				doorHolder.tv_serverTime.setText(strToRealStr(lstTimeTag.get(position)));
    				doorHolder.tv_serverTime.setVisibility(View.VISIBLE);
    			} else {
    				doorHolder.tv_serverTime.setVisibility(View.GONE);
    			}
        		
        		doorHolder.tv_doorName.setText("");
                doorHolder.tv_name.setText("");
                doorHolder.tv_time.setText(info.getTime() + " 来自 " + info.getSource());
                
                doorHolder.v_link.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
        	}
        	
            break;  
        }  

		return convertView;
	}
	
	/**
	 * Returns null when there is no drawable or it has no intrinsic size, and callers then leave
	 * the image out of the share Message.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is returned as is, with no copy or redraw.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables such as plain colours report -1 here, so they are treated as having no
		// picture.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The bounds are saved and restored because the same drawable is still drawn inside its
		// ImageView.
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(oldBounds);
		return bitmap;
	}
	
	/**
	 * Shows the single-option dialog for a long-pressed row. The msg built by the caller is shared
	 * only once the user picks the option.
	 */
	private void NormalListDialogStringArr(final int position, final Message msg) {
		if (mNormalListDialog == null) {
			mNormalListDialog = new NormalListDialog(context, stringItems);
		}
		
		mNormalListDialog.title("请选择")
		.isTitleShow(false)
		.show();
		
		// The listener is replaced on each call, so the reused dialog always shares the msg from
		// the latest long press.
		mNormalListDialog.setOnOperItemClickL(new OnOperItemClickL() {
			public void onOperItemClick(AdapterView<?> parent, View view, int pos, long id) {
				switch (pos) {
				// Index 0 is the only entry in stringItems.
				case 0:
					ShareBottomDialog dialog = new ShareBottomDialog(context);
					dialog.setMessage(msg);
					dialog.show();
					break;
				}
				
				// The dialog is dismissed after any selection, including an index with no case.
				mNormalListDialog.dismiss();
			}
		});
	}
	
	/**
	 * Child views of message_item0, looked up once and reused through the row's tag; ImageHolder,
	 * SectionHolder and DoorHolder do the same for layouts 1 to 3.
	 */
	public class PlainHolder {
		public TextView tv_serverTime;
		public TextView tv_title;
    	public TextView tv_date;
    	public TextView tv_brief;
    	public View v_link;
    	public CheckBox chb_del;
	}
	
	public class ImageHolder {
		public TextView tv_serverTime;
		public TextView tv_title;
        public TextView tv_date;
        public TextView tv_brief;
        public ImageView iv_main;
        public View v_link;
        public CheckBox chb_del;
	}
	
	public class SectionHolder {
		public TextView tv_serverTime;
        public TextView tv_title;
        public ImageView iv_main;
        public ListView lsv_sections;
        public View v_link;
        public CheckBox chb_del;
	}
	
	public class DoorHolder {
		public TextView tv_serverTime;
        public TextView tv_doorName;
        public TextView tv_name;
        public TextView tv_time;
        public View v_link;
        public CheckBox chb_del;
	}
}
