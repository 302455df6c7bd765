/*
 * Binds a list of push messages to two row layouts and wires each row's tap and long-press
 * actions. Messages of type 5 use the attendance_item_outside layout and all others use
 * attendance_item_inside, which also shows a brief or HTML body. Both layouts show the title, a
 * coloured approval-state badge, the source and a relative send time. Tapping a row opens its
 * first info URL in KeyFreeWebActivity. Long-pressing it shows a one-item popup whose entry builds
 * a share Message and hands it to ShareBottomDialog.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbImageUtil;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.dialog.ShareBottomDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Info;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.WaterMarkTextUtil;
import com.milevia.magickey.tool.util.htmlSpanner.htmlspanner.HtmlSpanner;
import com.milevia.magickey.view.popuplist.PopupList;
import com.milevia.magickey.view.popuplist.PopupListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the message list by reference, so changes made to it by the owner show up on the next
 * getView pass.
 */
public class KQMessageAdapter extends BaseAdapter {
    /**
     * Must equal the number of distinct values getItemViewType can return (0 and 1), because
     * ListView keeps one recycle pool per view type.
     */
    private final int MessageTypeCount = 2;
    /**
     * Badge labels (pending approval, approved, rejected, withdrawn); indexes 0-2 serve business
     * statuses 1-3 and index 3 serves status 5.
     */
    private final String[] Message_States = {"待审批", "已同意", "已拒绝", "已撤回"};
    /**
     * Parallel to Message_States, index for index; built in the constructor because the colours
     * come from context resources.
     */
    private final Drawable[] Message_State_Drawables;
    private LayoutInflater mInflater;
    private List<PushMessage> datas;
    private Context context;
    /**
     * Holds one entry, " 转发 " (forward), at index 0, which is the only position the popup click
     * handler acts on.
     */
    private List<String> popupMenuItemList = new ArrayList<>();

    public KQMessageAdapter(Context context, List<PushMessage> datas) {
        this.datas = datas;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.popupMenuItemList.add(" 转发 ");
        // Must run after context is assigned, since createStateDrawables reads colours and density
        // through it.
        Message_State_Drawables = createStateDrawables();
    }

    @Override
    public int getViewTypeCount() {
        return MessageTypeCount;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView asks for no views.
        if (datas == null)
            return 0;
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 5 maps to view type 1 (outside layout); every other type, e.g. 3, maps to 0 (inside
        // layout).
        if (datas.get(position).getType() == 5)
            return 1;
        else return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row's view type is assigned; the other stays null and
        // its bind branch is skipped.
        InsideHolder insideHolder = null;
        OutsideHolder outsideHolder = null;
        int type = getItemViewType(position);

        // getItemViewType only yields 0 or 1, so this branch is always taken; the trailing return
        // null is reached otherwise.
        if (type >= 0 && type <= 1) {
            // A fresh row is inflated with no parent, its views are looked up once, and the holder
            // is kept in the view's tag. Because ListView recycles views per view type, a reused
            // convertView's tag holds the holder class matching this type.
            if (convertView == null) {
                if (type == 0) {
                    convertView = mInflater.inflate(
                            R.layout.attendance_item_inside, null);
                    insideHolder = new InsideHolder();
                    insideHolder.tv_title = convertView.findViewById(R.id.tv_message_title);
                    insideHolder.tv_state = convertView.findViewById(R.id.tv_message_state);
                    insideHolder.tv_brief = convertView.findViewById(R.id.tv_message_brief);
                    // Starts at one line; binding then sets 10 or 1 lines depending on whether
                    // HTML content is present.
                    insideHolder.tv_brief.setMaxLines(1);
                    insideHolder.tv_author_date = convertView.findViewById(R.id.tv_message_author_date);
                    insideHolder.tv_source = convertView.findViewById(R.id.tv_message_source);
                    insideHolder.v_link = convertView.findViewById(R.id.v_link);
                    insideHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
                    Log.e(KQMessageAdapter.class.getName(), "富文本");
                    convertView.setTag(insideHolder);
                } else if (type == 1) {
                    convertView = mInflater.inflate(
                            R.layout.attendance_item_outside, null);
                    outsideHolder = new OutsideHolder();
                    outsideHolder.tv_title = convertView.findViewById(R.id.tv_message_title);
                    outsideHolder.tv_state = convertView.findViewById(R.id.tv_message_state);
                    outsideHolder.tv_leave_type = convertView.findViewById(R.id.tv_leave_type);
                    outsideHolder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
                    outsideHolder.tv_end_time = convertView.findViewById(R.id.tv_end_time);
                    outsideHolder.tv_author_date = convertView.findViewById(R.id.tv_message_author_date);
                    outsideHolder.tv_source = convertView.findViewById(R.id.tv_message_source);
                    outsideHolder.v_link = convertView.findViewById(R.id.v_link);
                    outsideHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
                    Log.e(KQMessageAdapter.class.getName(), "native");
                    convertView.setTag(outsideHolder);
                }
            } else {
                if (type == 0)
                    insideHolder = (InsideHolder) convertView.getTag();
                else if (type == 1)
                    outsideHolder = (OutsideHolder) convertView.getTag();
            }

            // Kept final so the click listeners can read this message's category when they fire.
            final PushMessage pushMessage = datas.get(position);

            if (type == 0 && insideHolder != null) {
                // Reads only the first Info entry, so each message needs at least one element in
                // getInfo().
                Info info = pushMessage.getInfo()[0];
                insideHolder.tv_title.setText(info.getTitle());
                // Badge rule: a null or non-positive status hides the badge. Statuses 1-3 use
                // index status-1, e.g. 2 gives index 1. Status 5 uses index 3, and 4 or anything
                // above 5 hides it. Each path sets visibility explicitly so a recycled row never
                // keeps a badge left over from another message.
                if (pushMessage.getBusinessStatus() != null && pushMessage.getBusinessStatus() > 0) {
                    if (pushMessage.getBusinessStatus() < 4) {
                        insideHolder.tv_state.setVisibility(View.VISIBLE);
                        insideHolder.tv_state.setText(Message_States[pushMessage.getBusinessStatus() - 1]);
                        insideHolder.tv_state.setBackground(Message_State_Drawables[pushMessage.getBusinessStatus() - 1]);
                    } else if (pushMessage.getBusinessStatus() == 5) {
                        insideHolder.tv_state.setVisibility(View.VISIBLE);
                        insideHolder.tv_state.setText(Message_States[3]);
                        insideHolder.tv_state.setBackground(Message_State_Drawables[3]);
                    } else {
                        insideHolder.tv_state.setVisibility(View.GONE);
                    }
                } else {
                    insideHolder.tv_state.setVisibility(View.GONE);
                }
                // A non-empty HTML body is rendered through HtmlSpanner with up to 10 lines;
                // otherwise the brief is rendered in one line, or blank when the brief is null.
                // Max lines are reset on every bind because recycled rows may carry either
                // setting.
                if (pushMessage.getHtmlContent() != null && !pushMessage.getHtmlContent().equals("")) {
                    insideHolder.tv_brief.setText(HtmlSpanner.getInstance().fromHtml(pushMessage.getHtmlContent()));
                    insideHolder.tv_brief.setMaxLines(10);
                } else {
                    insideHolder.tv_brief.setText(pushMessage.getBrief() != null ? HtmlSpanner.getInstance().fromHtml(pushMessage.getBrief()) : "");
                    insideHolder.tv_brief.setMaxLines(1);
                }
                // One buffer is reused for both strings, cleared in between so the time text does
                // not carry the source prefix.
                StringBuffer sb = new StringBuffer();
                // 源
                sb.append("来自 ").append(pushMessage.getSource());
                insideHolder.tv_source.setText(sb.toString());
                sb.delete(0, sb.length());
                // 时间
                sb.append(getMessageTime(pushMessage.getTime()));
                insideHolder.tv_author_date.setText(sb.toString());
                WaterMarkTextUtil.setWaterMarkTextBg(insideHolder.v_link, null);
                // Reattached on every bind, so the listener always matches the current position.
                // The URL is re-read from datas at click time, and nothing happens when it is
                // null. The page title uses the kq20 string for category 20 and the kq25 string
                // for any other category, including null.
                insideHolder.v_link.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (datas.get(position).getInfo()[0].getUrl() != null) {
                            Intent intent = new Intent(context, KeyFreeWebActivity.class);
                            intent.putExtra("url", datas.get(position).getInfo()[0].getUrl());
                            intent.putExtra("title", ((pushMessage.getCategoryId() != null && pushMessage.getCategoryId() == 20) ? context.getResources().getString(R.string.page_push_message_kq20) : context.getResources().getString(R.string.page_push_message_kq25)));
                            context.startActivity(intent);
                        }
                    }
                });
                //设置长按监听
                final View anchorView = convertView;
                // Shares the title and brief joined by a newline, plus the first info URL. It
                // passes no ImageView and a 0x0 size, so no image is attached. Returning true
                // consumes the long press.
                insideHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        StringBuffer descriptionBuffer = new StringBuffer().append(datas.get(position).getInfo()[0].getTitle()).append("\n").append(datas.get(position).getBrief());
                        dealLongClickEvent(anchorView, position, descriptionBuffer.toString(), datas.get(position).getInfo()[0].getUrl(), null, 0, 0);
                        return true;
                    }
                });
            } else if (type == 1 && outsideHolder != null) {
                // Mirrors the inside branch for badge, source, time, tap and long press, but sets
                // no brief text.
                Info info = pushMessage.getInfo()[0];
                outsideHolder.tv_title.setText(info.getTitle());
                if (pushMessage.getBusinessStatus() != null && pushMessage.getBusinessStatus() > 0) {
                    if (pushMessage.getBusinessStatus() < 4) {
                        outsideHolder.tv_state.setVisibility(View.VISIBLE);
                        outsideHolder.tv_state.setText(Message_States[pushMessage.getBusinessStatus() - 1]);
                        outsideHolder.tv_state.setBackground(Message_State_Drawables[pushMessage.getBusinessStatus() - 1]);
                    } else if (pushMessage.getBusinessStatus() == 5) {
                        outsideHolder.tv_state.setVisibility(View.VISIBLE);
                        outsideHolder.tv_state.setText(Message_States[3]);
                        outsideHolder.tv_state.setBackground(Message_State_Drawables[3]);
                    } else {
                        outsideHolder.tv_state.setVisibility(View.GONE);
                    }
                } else {
                    outsideHolder.tv_state.setVisibility(View.GONE);
                }
                StringBuffer sb = new StringBuffer();
                // 源
                sb.delete(0, sb.length());
                sb.append("来自 ").append(pushMessage.getSource());
                outsideHolder.tv_source.setText(sb.toString());
                sb.delete(0, sb.length());
                // 时间
                sb.append(getMessageTime(pushMessage.getTime()));
                outsideHolder.tv_author_date.setText(sb.toString());
                WaterMarkTextUtil.setWaterMarkTextBg(outsideHolder.v_link, null);
                outsideHolder.v_link.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (datas.get(position).getInfo()[0].getUrl() != null) {
                            Intent intent = new Intent(context, KeyFreeWebActivity.class);
                            intent.putExtra("url", datas.get(position).getInfo()[0].getUrl());
                            intent.putExtra("title", ((pushMessage.getCategoryId() != null && pushMessage.getCategoryId() == 20) ? context.getResources().getString(R.string.page_push_message_kq20) : context.getResources().getString(R.string.page_push_message_kq25)));
                            context.startActivity(intent);
                        }
                    }
                });
                //设置长按监听
                final View anchorView = convertView;
                outsideHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        StringBuffer descriptionBuffer = new StringBuffer().append(datas.get(position).getInfo()[0].getTitle()).append("\n").append(datas.get(position).getBrief());
                        dealLongClickEvent(anchorView, position, descriptionBuffer.toString(), datas.get(position).getInfo()[0].getUrl(), null, 0, 0);
                        return true;
                    }
                });
            }

            // Returns the inflated or recycled row after binding.
            return convertView;
        }
        return null;
    }

    /**
     * 获取消息发送时间
     */
    private String getMessageTime(String time) {
        // Relative time rule: a null input gives "". The message time and the current time, cut to
        // minute precision through format and parse, are compared by day offset. An offset of 0
        // returns characters 11-15, the HH:mm part. An offset of 1 returns 昨天 (yesterday), and 2-6
        // return a weekday name. Any other offset, including negatives, returns the first 10
        // characters, the yyyy-MM-dd part.
        if (time == null)
            return "";
        Date messageTime = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm");
        Date currentTime = AbDateUtil.getDateByFormat(AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Either string failing to parse gives an empty label instead of a partial comparison.
        if (messageTime == null || currentTime == null)
            return "";
        int offectDay = AbDateUtil.getOffectDay(currentTime.getTime(), messageTime.getTime());
        if (offectDay == 0)
            return time.substring(11, 16);
        else if (offectDay == 1)
            return "昨天";
        else if (offectDay > 1 && offectDay < 7)
            return getWeekOfDate(messageTime);
        else
            return time.substring(0, 10);
    }

    /**
     * 日期判断-星期
     */
    private String getWeekOfDate(Date dt) {
        // Array starts on Sunday to line up with Calendar's numbering.
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the array
        // index; e.g. Wednesday is 4, index 3, 星期三.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    private Drawable[] createStateDrawables() {
        // Four rounded rectangles whose order matches Message_States; the colour ids for states 1,
        // 2, 3 and 5 fill indexes 0-3.
        GradientDrawable[] RoundDrs = new GradientDrawable[4];
        int[] colorIds = new int[]{R.color.msg_state_color1, R.color.msg_state_color2, R.color.msg_state_color3,
                R.color.msg_state_color5};
        for (int index = 0; index < 4; index++) {
            RoundDrs[index] = new GradientDrawable();
            RoundDrs[index].setShape(GradientDrawable.RECTANGLE);
            RoundDrs[index].setColor(context.getResources().getColor(colorIds[index]));
            // A 4dp corner radius converted to pixels for the current screen density.
            RoundDrs[index].setCornerRadius(DensityUtil.dip2px(context, 4f));
        }
        return RoundDrs;
    }

    /**
     * Cached views of one inside row, kept in the row's tag so recycled rows skip findViewById.
     */
    public class InsideHolder {
        public TextView tv_title;//标题
        public TextView tv_brief;//摘要
        public TextView tv_source;//来源
        public TextView tv_author_date;//作者时间
        public TextView tv_state;
        public View v_link;
        public ImageView iv_logo;
    }

    /**
     * Cached views of one outside (type 5) row, kept in the row's tag in the same way as
     * InsideHolder.
     */
    public class OutsideHolder {
        public TextView tv_title;//标题
        public TextView tv_leave_type;//请假类型
        public TextView tv_source;//来源
        public TextView tv_start_time;
        public TextView tv_end_time;
        public TextView tv_author_date;//作者时间
        public TextView tv_state;
        public View v_link;
        public ImageView iv_logo;
    }

    /**
     * 处理长按点击事件
     */
    private void dealLongClickEvent(View cv, final int position, final String description, final String url, final ImageView imageView, final int width, final int height) {
        // Centres the popup horizontally on the row (integer half-width) and places it below the
        // row's y by the status bar height plus 93dp.
        float showLeft = cv.getX() + cv.getWidth() / 2;
        float showTop = cv.getY() + DensityUtil.getStatusHeight(context) + DensityUtil.dip2px(context, 93f);
        // PopupList is a shared instance, so each long press replaces the previous listener with
        // one that captures this row's description and URL.
        PopupList.getInstance().setOnPopupListClickListener(new PopupListAdapter.OnPopupListClickListener() {
            @Override
            public void onPopupListItemClick(View contextView, int contextPosition, View view, int position) {
                // Only index 0, the forward entry, has an action.
                if (position == 0) {
                    //传递转发信息
                    Message message = Message.obtain();
                    message.what = Constant.MSG_SharePushMessage;
                    message.getData().putString("title", "KeyFree消息");
                    //构造描述信息
                    message.getData().putString("description", description);
                    //构造转发连接
                    message.getData().putString("url", url);
                    //创建图片
                    if (imageView != null && imageView.getDrawable() != null) {
                        // Runs only when an ImageView with a drawable is passed: it scales that
                        // bitmap to width x height and attaches it as PNG bytes. The drawable must
                        // be a BitmapDrawable for the cast to succeed.
                        Bitmap bitmap = AbImageUtil.scaleImg(((BitmapDrawable) imageView.getDrawable()).getBitmap(), width, height, false);
                        if (bitmap != null)
                            message.getData().putByteArray("image", AbImageUtil.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG, true));
                    }
                    //转发框
                    ShareBottomDialog dialog = new ShareBottomDialog(context);
                    dialog.setMessage(message);
                    dialog.show();
                }
            }
        });
        // Shows the forward menu anchored to the row at the computed coordinates, passing the row
        // position back to the listener.
        PopupList.getInstance().showPopupWindow(context, cv, position, popupMenuItemList, showLeft, showTop);
    }
}
