/*
 * Shows a list of push messages, choosing one of six row layouts from each message's type.
 * getItemViewType maps type values 1..6 to view types 0..5. getView reuses or inflates that type's
 * layout with a cached holder, then fills the matching holder from the message and its Info array.
 * Tapping a row opens KeyFreeWebActivity with an Info URL, except door rows (type 3), which get no
 * listeners. A long press shows a one-item popup that builds a share Message for
 * ShareBottomDialog. The data list, logo URL and alarm flag are set once in the constructor and
 * read by every bind and listener.
 */
package com.milevia.magickey.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbImageUtil;
import com.bumptech.glide.Glide;
import com.milevia.magickey.KeyFreeWebActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.adapter.base.PushMessage;
import com.milevia.magickey.dialog.ShareBottomDialog;
import com.milevia.magickey.global.Constant;
import com.milevia.magickey.http.base.Info;
import com.milevia.magickey.tool.util.DensityUtil;
import com.milevia.magickey.tool.util.ViewLayoutUtil;
import com.milevia.magickey.tool.util.WaterMarkTextUtil;
import com.milevia.magickey.tool.util.htmlSpanner.htmlspanner.HtmlSpanner;
import com.milevia.magickey.view.popuplist.PopupList;
import com.milevia.magickey.view.popuplist.PopupListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 信息列表适配器
 */
public class MessageItemAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, load images with Glide, read string resources, start the detail
     * activity and build the popup and share dialog.
     */
    private Context context = null;
    /**
     * The list is kept by reference, and listeners call datas.get(position) when clicked, so they
     * read whatever the list holds at that moment rather than the message seen at bind time.
     */
    private List<PushMessage> datas;
    /**
     * Must equal the number of layout branches in getView and cover every value getItemViewType
     * returns (0 to 5).
     */
    private static final int MessageTypeCount = 6;
    private LayoutInflater mInflater;
    /**
     * Filled with a single entry in the constructor; the popup handler in dealLongClickEvent acts
     * only when the clicked id is 0.
     */
    private List<String> popupMenuItemList = new ArrayList<>();
    private String logoUrl;//系统头像
    /**
     * Switches the detail rows (view types 0 and 4) between normal styling and alarm styling: two
     * brief lines, time without author, and the alarm icon.
     */
    private Boolean isAlarmMsg = false;

    /**
     * The logo URL is loaded into the logo views of detail and logo rows; the alarm flag fixes the
     * detail-row styling for the adapter's whole life.
     */
    public MessageItemAdapter(Context context, List<PushMessage> datas, String logoUrl, boolean isAlarmMsg) {
        this.datas = datas;
        this.context = context;
        this.logoUrl = logoUrl;
        this.isAlarmMsg = isAlarmMsg;
        mInflater = LayoutInflater.from(context);
        popupMenuItemList.add(" 转发 ");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MessageTypeCount;
    }


    @Override
    public int getItemViewType(int position) {
        // Maps message types 1..6 to view types 0..5; for example type 1 gives 0 and type 6 gives
        // 5, while null, 0, 7 or a negative type all fall back to 0 and share the detail layout.
        Integer msgType = datas.get(position).getType();
        if (msgType == null) {
            return 0;
        }
        if (msgType < 7 && msgType > 0) {
            return msgType - 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        DetailHolder detailHolder = null;
        ImageHolder imageHolder = null;
        MultiImageHolder multiHolder = null;
        DoorHolder doorHolder = null;
        LogoHolder logoHolder = null;
        // getItemViewType only returns 0..5, so this guard returns no view only if that mapping is
        // changed without updating this method.
        final int type = getItemViewType(position);
        if (type < 0 || type > 5) {
            return null;
        }
        // ListView hands back a recycled view of the same view type, so the tag holds the holder
        // this method created for that type; a mismatch would throw ClassCastException.
        if (convertView != null) {
            view = convertView;
            // Types 0 and 4 share both the layout and the DetailHolder holder.
            if (type == 0) {
                detailHolder = (DetailHolder) view.getTag();
            //图片消息
            } else if (type == 1) {
                imageHolder = (ImageHolder) view.getTag();
            //多图消息
            } else if (type == 2) {
                multiHolder = (MultiImageHolder) view.getTag();
            } else if (type == 3) {
                doorHolder = (DoorHolder) view.getTag();
            } else if (type == 4) {
                detailHolder = (DetailHolder) view.getTag();
            } else if (type == 5) {
                logoHolder = (LogoHolder) view.getTag();
            }

        } else {
            // No convertView to reuse, so the layout is inflated without a parent and a new holder
            // is stored as its tag for later reuse.
            view = null;
            if (type == 0) {
                view = mInflater.inflate(R.layout.message_details_item_1_2, null);
                detailHolder = new DetailHolder();
                detailHolder.tv_title = view.findViewById(R.id.tv_message_title);
                detailHolder.iv_logo = view.findViewById(R.id.iv_logo);
                detailHolder.tv_brief = view.findViewById(R.id.tv_message_brief);
                detailHolder.tv_author_date = view.findViewById(R.id.tv_message_author_date);
                detailHolder.tv_source = view.findViewById(R.id.tv_message_source);
                detailHolder.v_link = view.findViewById(R.id.v_link);
                view.setTag(detailHolder);
            //图片消息
            } else if (type == 1) {
                // View type 1 and view type 3 both inflate message_item_3 but look up different
                // view ids in it.
                view = mInflater.inflate(R.layout.message_item_3, null);
                imageHolder = new ImageHolder();
                imageHolder.tv_title = view.findViewById(R.id.tv_message_title);
                imageHolder.tv_brief = view.findViewById(R.id.tv_message_brief);
                imageHolder.tv_time = view.findViewById(R.id.tv_time);
                imageHolder.iv_main = view.findViewById(R.id.iv_main);
                imageHolder.v_link = view.findViewById(R.id.v_link);
                view.setTag(imageHolder);
            //多图消息
            } else if (type == 2) {
                view = mInflater.inflate(R.layout.message_item_2_in, null);
                multiHolder = new MultiImageHolder();
                multiHolder.tv_title = view.findViewById(R.id.tv_title);
                multiHolder.iv_main = view.findViewById(R.id.iv_main);
                multiHolder.lsv_sections = view.findViewById(R.id.lsv_msg_section);
                // For multi-image rows the click target is the header block, not the whole row, so
                // taps on the nested list reach that list's own items.
                multiHolder.v_link = view.findViewById(R.id.rl_read_message);
                view.setTag(multiHolder);
            } else if (type == 3) {
                view = mInflater.inflate(R.layout.message_item_3, null);
                doorHolder = new DoorHolder();
                doorHolder.tv_doorName = view.findViewById(R.id.tv_doorName);
                doorHolder.tv_name = view.findViewById(R.id.tv_name);
                doorHolder.tv_time = view.findViewById(R.id.tv_time);
                doorHolder.v_link = view.findViewById(R.id.ll_read_message);
                view.setTag(doorHolder);
            } else if (type == 4) {
                view = mInflater.inflate(R.layout.message_details_item_1_2, null);
                detailHolder = new DetailHolder();
                detailHolder.tv_title = view.findViewById(R.id.tv_message_title);
                detailHolder.iv_logo = view.findViewById(R.id.iv_logo);
                detailHolder.tv_brief = view.findViewById(R.id.tv_message_brief);
                detailHolder.tv_author_date = view.findViewById(R.id.tv_message_author_date);
                detailHolder.tv_source = view.findViewById(R.id.tv_message_source);
                detailHolder.v_link = view.findViewById(R.id.v_link);
                view.setTag(detailHolder);
            } else if (type == 5) {
                view = mInflater.inflate(R.layout.message_item_5, null);
                logoHolder = new LogoHolder();
                logoHolder.tv_title = view.findViewById(R.id.tv_message_title);
                logoHolder.iv_logo = view.findViewById(R.id.iv_logo);
                logoHolder.tv_brief = view.findViewById(R.id.tv_message_brief);
                logoHolder.tv_time = view.findViewById(R.id.tv_time);
                logoHolder.v_link = view.findViewById(R.id.v_link);
                view.setTag(logoHolder);
            }
        }
        //填充数据
        final PushMessage pm = datas.get(position);
        // Captured as final so the long-press listeners can use the row as the popup anchor and as
        // the source of its screen position.
        final View cv = view;
        // Types 0, 4 and 5 read getInfo()[0] without a length check, so these messages need at
        // least one Info.
        if ((type == 0 || type == 4) && detailHolder != null) {
            final Info info = pm.getInfo()[0];
            detailHolder.tv_title.setText(info.getTitle() != null ? info.getTitle() : "");
            // Brief text priority: non-empty HTML content first, then the plain brief, both
            // rendered through HtmlSpanner; if neither exists the text is cleared so a recycled
            // row shows nothing stale.
            detailHolder.tv_brief.setText((pm.getHtmlContent() != null && !pm.getHtmlContent().equals("") ? HtmlSpanner.getInstance().fromHtml(pm.getHtmlContent()) : ((pm.getBrief() != null) ? HtmlSpanner.getInstance().fromHtml(pm.getBrief()) : "")));
            // One buffer builds two strings: "来自 " plus the source for the source line, then it is
            // cleared and reused for the author and time line.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("来自 ");
            stringBuffer.append(pm.getSource() != null? pm.getSource():"");
            detailHolder.tv_source.setText(stringBuffer.toString());
            stringBuffer.delete(0, stringBuffer.length());
            if (!isAlarmMsg) {
                // Normal rows read "author | time", where the time is whatever getMessageTime
                // returns; a null author leaves just " | " before the time.
                stringBuffer.append(pm.getAuthor()!=null? pm.getAuthor():"").append(" | ").append(getMessageTime(pm.getTime()));
                detailHolder.tv_brief.setMaxLines(1);
                detailHolder.tv_author_date.setText(stringBuffer.toString());
                detailHolder.iv_logo.setBackgroundResource(R.drawable.icon_msg_normal);
            } else {
                // Alarm rows allow two brief lines and show only the time, since they have no
                // author part.
                detailHolder.tv_brief.setMaxLines(2);
                detailHolder.tv_author_date.setText(getMessageTime(pm.getTime()));
                detailHolder.iv_logo.setBackgroundResource(R.drawable.icon_msg_alarm);
            }
            // The logo is loaded only for a non-empty URL that does not end in "null"; otherwise
            // the icon background set above stays visible.
            if (logoUrl != null && !logoUrl.equals("") && !logoUrl.endsWith("null")) {
                Glide.with(context)
                        .load(logoUrl)
                        .override(50, 50)
                        .into(detailHolder.iv_logo);
            }
            WaterMarkTextUtil.setWaterMarkTextBg(detailHolder.v_link, null);
            detailHolder.v_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null URL makes the tap do nothing; the URL is read again from the list at
                    // tap time.
                    if (datas.get(position).getInfo()[0].getUrl() != null) {
                        Intent intent = new Intent(context, KeyFreeWebActivity.class);//跳转信息详细
                        intent.putExtra("url",
                                datas.get(position).getInfo()[0].getUrl());
                        intent.putExtra("title",
                                context.getResources().getString(R.string.page_push_message_title_detail));
                        context.startActivity(intent);
                    }
                }
            });
            detailHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    StringBuffer sb = new StringBuffer();
                    // Share text is title, newline, brief; StringBuffer appends a null title or
                    // brief as the four letters "null".
                    sb.append(datas.get(position).getInfo()[0].getTitle()).append("\n").append(datas.get(position).getBrief());
                    // Detail rows share no image and use a vertical popup offset of 0 dp.
                    dealLongClickEvent(cv, position, sb.toString(), datas.get(position).getInfo()[0].getUrl(), null, 0, 0, 0);
                    return true;
                }
            });
            //图片消息
        } else if (type == 1 && imageHolder != null && pm.getInfo().length != 0) {
            final Info info_m_m = pm.getInfo()[0];
            imageHolder.tv_title.setText(info_m_m.getTitle());
            // The brief view is hidden when the brief is null or empty, so the image row collapses
            // instead of showing a blank line.
            if (pm.getBrief() != null && !pm.getBrief().equals("")) {
                imageHolder.tv_brief.setVisibility(View.VISIBLE);
                imageHolder.tv_brief.setText(pm.getBrief());
            } else {
                imageHolder.tv_brief.setVisibility(View.GONE);
            }
            imageHolder.tv_time.setText(getMessageTime(pm.getTime()));
            // With no image the view is cleared, so a recycled row does not keep the previous
            // message's picture or a pending load into it.
            if (info_m_m.getImage() != null) {
                Glide.with(context)
                        .load(info_m_m.getImage())
                        .override(1200, 600)
                        .into(imageHolder.iv_main);
            } else {
                Glide.with(context).clear(imageHolder.iv_main);
            }
            imageHolder.v_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datas.get(position).getInfo()[0].getUrl() != null) {
                        Intent intent = new Intent(context, KeyFreeWebActivity.class);//跳转信息详细
                        intent.putExtra("url",
                                datas.get(position).getInfo()[0].getUrl());
                        intent.putExtra("title",
                                context.getResources().getString(R.string.page_push_message_title_detail));
                        context.startActivity(intent);
                    }
                }
            });
            // The image view is passed to the long-press handler so a share can attach whatever
            // bitmap it holds at that time.
            final ImageView cvimage = imageHolder.iv_main;
            WaterMarkTextUtil.setWaterMarkTextBg(imageHolder.v_link, null);
            imageHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(datas.get(position).getInfo()[0].getTitle()).append("\n").append(datas.get(position).getBrief());
                    // Image rows share a 75 by 75 scaled copy of the picture and open the popup 38
                    // dp lower than detail rows.
                    dealLongClickEvent(cv, position, sb.toString(), datas.get(position).getInfo()[0].getUrl(), cvimage, 75, 75, 38);
                    return true;
                }
            });
// 多图消息
        } else if (type == 2 && multiHolder != null) {
            int size = pm.getInfo().length;
            // With no Info the recycled view is returned unchanged, so no header, image or nested
            // list is rebound.
            if (size == 0) {
                return view;
            }
            // Info 0 fills the header title and image; the remaining Infos go to the nested list.
            Info info = pm.getInfo()[0];
            multiHolder.tv_title.setText(info.getTitle());
            if (info.getImage() != null) {
                Glide.with(context)
                    .load(info.getImage())
                    .override(450, 300)
                    .into(multiHolder.iv_main);
            } else {
                Glide.with(context).clear(multiHolder.iv_main);
            }
            multiHolder.v_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datas.get(position).getInfo()[0].getUrl() != null) {
                        Intent intent = new Intent(context, KeyFreeWebActivity.class);//跳转信息详细
                        intent.putExtra("url",
                                datas.get(position).getInfo()[0].getUrl());
                        intent.putExtra("title",
                                context.getResources().getString(R.string.page_push_message_title_detail));
                        context.startActivity(intent);
                    }
                }
            });
            final ImageView cvimage = multiHolder.iv_main;
            multiHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The header long press shares only the first Info's title and URL, with no
                    // extra popup offset.
                    dealLongClickEvent(cv, position, datas.get(position).getInfo()[0].getTitle(), datas.get(position).getInfo()[0].getUrl(), cvimage, 75, 75, 0);
                    return true;
                }
            });
            // For a single Info the nested list gets an empty list; for example with four Infos it
            // shows Infos 1, 2 and 3 through a subList view of the array.
            List<Info> infos = new ArrayList<>();
            if (size > 1) {
                infos = Arrays.asList(pm.getInfo()).subList(1, size);
            }
            // A fresh nested adapter is built on every bind, so the nested list always reflects
            // the current message.
            final MsgMultiImgAdapter adapter = new MsgMultiImgAdapter(context, infos);
            multiHolder.lsv_sections.setAdapter(adapter);
            //设置ListView高度
            ViewLayoutUtil.setListViewHeightBasedOnChildren(multiHolder.lsv_sections);
            adapter.setOnClickListener(new MsgMultiImgAdapter.OnClickListener() {
                @Override
                public void onClick(View itemView, int postion) {
                    // Nested positions are one less than array indexes because Info 0 is the
                    // header; tapping nested row 0 opens Info 1.
                    Info info = datas.get(position).getInfo()[postion + 1];
                    if (info != null && info.getUrl() != null) {
                        Intent intent = new Intent(context, KeyFreeWebActivity.class);//跳转信息详细
                        intent.putExtra("url",
                                info.getUrl());
                        intent.putExtra("title",
                                context.getResources().getString(R.string.page_push_message_title_detail));
                        context.startActivity(intent);
                    }
                }
            });

            adapter.setOnLongClickListener(new MsgMultiImgAdapter.OnLongClickListener() {
                @Override
                public void onLongClick(View itemView, int postion) {
                    // The same plus-one mapping picks the Info to share; a null entry makes the
                    // long press do nothing.
                    Info info = datas.get(position).getInfo()[postion + 1];
                    if (info != null) {
                        dealLongClickEvent(cv, position, info.getTitle(), info.getUrl(), null, 0, 0, 0);
                    }
                }
            });
        } else if (type == 3 && doorHolder != null) {
            // Door rows show the raw time string, not getMessageTime's relative form, and bind no
            // name, door name or listeners here.
            doorHolder.tv_time.setText(pm.getTime());
            WaterMarkTextUtil.setWaterMarkTextBg(doorHolder.v_link, null);
        } else if (type == 5 && logoHolder != null) {
            final Info info = pm.getInfo()[0];
            logoHolder.tv_title.setText(info.getTitle() != null ? info.getTitle() : "");
            // Same HTML content, then brief, then empty priority as the detail rows.
            logoHolder.tv_brief.setText((pm.getHtmlContent() != null && !pm.getHtmlContent().equals("") ? HtmlSpanner.getInstance().fromHtml(pm.getHtmlContent()) : ((pm.getBrief() != null) ? HtmlSpanner.getInstance().fromHtml(pm.getBrief()) : "")));
            logoHolder.tv_time.setText(getMessageTime(pm.getTime()));
            if (logoUrl != null && !logoUrl.equals("") && !logoUrl.endsWith("null")) {
                Glide.with(context)
                        .load(logoUrl)
                        .override(50, 50)
                        .into(logoHolder.iv_logo);
            }
            WaterMarkTextUtil.setWaterMarkTextBg(logoHolder.v_link, null);
            logoHolder.v_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (datas.get(position).getInfo()[0].getUrl() != null) {
                        Intent intent = new Intent(context, KeyFreeWebActivity.class);//跳转信息详细
                        intent.putExtra("url",
                                datas.get(position).getInfo()[0].getUrl());
                        intent.putExtra("title",
                                context.getResources().getString(R.string.page_push_message_title_detail));
                        context.startActivity(intent);
                    }
                }
            });
            logoHolder.v_link.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(datas.get(position).getInfo()[0].getTitle()).append("\n").append(datas.get(position).getBrief());
                    // Logo rows share title and brief with an empty URL, no image and a 38 dp
                    // popup offset.
                    dealLongClickEvent(cv, position, sb.toString(), "", null, 0, 0, 38);
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" timestamp into a short label using the day offset from today: 0
     * gives characters 11 to 16 (the HH:mm part), 1 gives "昨天", 2 to 6 give the weekday name, and
     * any other offset, negative ones included, gives characters 0 to 10 (the yyyy-MM-dd part). A
     * null or unparseable time yields an empty string.
     */
    private String getMessageTime(String sentTime) {
        if (sentTime == null) {
            return "";
        }
        String fixTimeFormat = "yyyy-MM-dd HH:mm";
        Date date = AbDateUtil.getDateByFormat(sentTime, fixTimeFormat);
        // The current date is formatted and parsed with the same pattern so both dates carry the
        // same minute precision before they are compared.
        Date currentDate = AbDateUtil.getDateByFormat(AbDateUtil.getCurrentDate(fixTimeFormat), fixTimeFormat);
        if (date == null || currentDate == null) {
            return "";
        }
        // The offset returned by AbDateUtil.getOffectDay for these two millisecond values alone
        // chooses which label is returned.
        int offectDay = AbDateUtil.getOffectDay(currentDate.getTime(), date.getTime());
        if (offectDay == 0) {
            return sentTime.substring(11, 16);
        } else if (offectDay == 1) {
            return "昨天";
        } else if (offectDay > 1 && offectDay < 7) {
            return getWeekOfDate(date);
        } else {
            return sentTime.substring(0, 10);
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
     * array directly; for example a Monday gives 2, index 1 and "星期一".
     */
    private String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * DetailHolder caches the views of the detail layout used by types 0 and 4.
     */
    public class DetailHolder {
        public ImageView iv_logo;
        public TextView tv_title;
        public TextView tv_brief;
        public TextView tv_author_date;
        public TextView tv_source;
        public View v_link;
    }

    /**
     * ImageHolder caches the views of the single-image layout.
     */
    public class ImageHolder {
        public ImageView iv_main;
        public TextView tv_title;
        public TextView tv_brief;
        public TextView tv_time;
        public View v_link;
    }

    /**
     * MultiImageHolder caches the header and nested list of the multi-image layout.
     */
    public class MultiImageHolder {
        public ImageView iv_main;
        public TextView tv_title;
        /**
         * Rebound on every getView call with a new MsgMultiImgAdapter holding the message's extra
         * Infos.
         */
        public ListView lsv_sections;
        public View v_link;
    }

    /**
     * DoorHolder caches the views of the door layout, which reuses message_item_3.
     */
    public class DoorHolder {
        public TextView tv_name;
        public TextView tv_doorName;
        public TextView tv_time;
        public View v_link;
    }

    /**
     * LogoHolder caches the views of the logo layout.
     */
    public class LogoHolder {
        public ImageView iv_logo;
        public TextView tv_title;
        public TextView tv_brief;
        public TextView tv_time;
        public View v_link;
    }

    /**
     * Opens the share popup over the pressed row; choosing its entry packs the description, URL
     * and an optional scaled image into a Message and shows it in a ShareBottomDialog. width and
     * height are used only when imageView holds a bitmap.
     */
    private void dealLongClickEvent(
            final View cv,
            final int position,
            final String description,
            final String url,
            final ImageView imageView,
            final int width,
            final int height,
            final int yOffectDp) {
        //计算弹出菜单的显示坐标
        float x = cv.getX() + cv.getWidth() / 2;
        // The popup sits horizontally at the row's centre and vertically at the row's top plus the
        // status bar height, plus 47 dp, plus yOffectDp; with an offset of 38 that is 85 dp below
        // the row top, plus the status bar.
        float y = cv.getY() + DensityUtil.getStatusHeight(context) + DensityUtil.dip2px(context, 47) + DensityUtil.dip2px(context, yOffectDp);
        // The listener is attached to the shared PopupList instance on every long press, so it
        // captures this press's description, URL and image.
        PopupList.getInstance().setOnPopupListClickListener(new PopupListAdapter.OnPopupListClickListener() {
            @Override
            public void onPopupListItemClick(View contextView, int contextPosition, View view, int id) {
                if (id == 0) {
                    Message message = Message.obtain();
                    message.what = Constant.MSG_SharePushMessage;
                    // The share title is fixed, while description and url come from the pressed
                    // row.
                    message.getData().putString("title", "KeyFree消息");
                    message.getData().putString("description", description);
                    message.getData().putString("url", url);
                    // An image is attached only when the row's ImageView already holds a
                    // BitmapDrawable. It is scaled to width x height (75 x 75 from the image rows)
                    // before PNG encoding.
                    if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = AbImageUtil.scaleImg(((BitmapDrawable) imageView.getDrawable()).getBitmap(), width, height, false);
                        if (bitmap != null) {
                            byte[] image = AbImageUtil.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG, true);
                            message.getData().putByteArray("image", image);
                        }
                    }
                    // Each share opens a new dialog holding this Message.
                    ShareBottomDialog shareBottomDialog = new ShareBottomDialog(context);
                    shareBottomDialog.setMessage(message);
                    shareBottomDialog.show();
                }
            }
        });
        // The popup is shown against the row view at the computed coordinates, with the one-entry
        // menu from the constructor.
        PopupList.getInstance().showPopupWindow(context, cv, position, popupMenuItemList, x, y);
    }
}
