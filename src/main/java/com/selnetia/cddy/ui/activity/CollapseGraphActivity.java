/*
 * Downloads and shows one image for a chosen group, entry, date and time slot, in a PhotoView the
 * user can drag around. Picking one of six groups in rgName swaps the background picture and
 * rebuilds the four-column grid of entries in rvView. Tapping a grid entry sets the current code.
 * The rgTime buttons, the date field with its picker and the previous/next arrows change the time.
 * Each of these changes ends in requestData, which builds the image address from the date, the
 * checked rgTime tag and the current code, then downloads the file without caching.
 */
package com.selnetia.cddy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.MultiRadiobuttonAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.MultiLineRadioGroup;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CollapseGraphActivity extends BaseActivity {
    private static final String TAG = "CollapseGraphAct";
    @BindView(R.id.et_time)
    EditText etTime;
    private MultiRadiobuttonAdapter adapter;
    @BindView(R.id.rg_element)
    MultiLineRadioGroup rgElement;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rg_time)
    RadioGroup rgTime;
    @BindView(R.id.collapse_graph_rv)
    RecyclerView rvView;
    @BindView(R.id.rg_name)
    MultiLineRadioGroup rgName;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.rl_root)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private TimePickerView pvTime;
    /**
     * Parallel tables: row r holds the entries of the group at index r of cityList, and position p
     * in a name row pairs with position p in the matching code row. A group's radio button id is
     * used directly as r, so both tables must keep the cityList order, and each name row must be
     * as long as its code row.
     */
    private String[][] cityCollNameArr = {{"温江", "合作", "达日", "甘孜", "巴塘", "红原", "丽江", "武都",
            "西昌", "汉中", "宜宾", "安康", "张掖", "民勤", "银川", "格尔木", "都兰", "西宁",
            "榆中", "平凉", "57131", "玉树", "昌都", "鄂西", "威宁", "贵阳", "腾冲", "昆明",
            "河池", "思茅", "蒙自","百色","南宁"}, {"南京", "郑州", "南阳", "宜昌", "徐州", "阜阳", "武汉", "长沙",
            "射阳", "安庆", "南昌", "上海", "杭州", "衢州", "邵武", "洪家", "福州"}, {"清远", "贵阳",
            "百色","怀化","河池","南宁","北海","桂林","长沙","郴州","梧州","海口","三亚","赣州","河源","阳江","福州","厦门","汕头"}, {"北京", "二连浩特", "呼和浩特", "东胜",
            "延安", "锡林浩特", "54401", "太原", "赤峰", "53798", "乐亭", "章丘", "大连", "荣成", "青岛"},
            {"拉萨", "定日", "托托河", "那曲", "林芝"}, {"乌鲁木齐", "喀什", "和田", "阿克苏", "民丰", "伊宁", "库车", "塔城"
            , "克拉玛依", "库尔勒", "阿勒泰", "若羌", "北塔山", "茫崖", "哈密","敦煌","格尔木"}};
    private String[][] cityCollCodeArr = {{"56187", "56080", "56046", "56146", "56247", "56173", "56651", "56096",
            "56571", "57127", "56492", "57245", "52652", "52681", "53614", "52818", "52836",
            "52866", "52983", "53915", "57131", "56029", "56137", "57496", "56691", "57816",
            "56739", "56778", "59023", "56964", "56985","59211","59431"}, {"58238", "57083", "57178", "57461",
            "58027", "58203", "57494", "57687", "58150", "58424", "58606", "上海",
            "58457", "58633", "58725", "58665", "58847"}, {"59280", "57816", "59211",
            "57749","59023","59431","59644","57957","57687","57972","59265","59758","59948","赣州","59293","59663","58847","59134","59316"},
            {"54511","53068","53463","53543","53845","54102","54401","53772","54218",
                    "53798","54539","54727","54662","54778","54857"}, {"55591", "55664", "56004", "55299", "56312"},
            {"51463", "51709", "51828", "51628", "51839","51431","51644",
                    "51133","51243","51656","51076","51777","51288","51886","52203","52418","52818"}};

    /**
     * The name and code rows of the selected group; they are swapped whenever a group is picked.
     */
    private String[] cityCollName;
    private String[] cityCollCode;
    /**
     * Code of the selected entry, read by requestData when it builds the file name.
     */
    private String code;

    /**
     * Group labels; index i becomes radio button id i, which then picks the table row and the
     * background.
     */
    private String[] cityList = new String[]{"成都", "南京", "广州", "北京", "拉萨", "乌鲁木齐"};

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String permissionsName = intent.getStringExtra("permissionsName");
            String englishName = intent.getStringExtra("englishName");
            // The title comes from the Chinese-name extra when the language check passes,
            // otherwise from the English-name extra.
            if (Utils.isZhCNLanguage()) {
                tvTitle.setText(permissionsName);
            } else {
                tvTitle.setText(englishName);
            }
        }
        photoView.setEnabled(true);
        // 300dp converted to pixels; a drag pins the view to this width and height, so only its
        // margins move.
        image_size = DisplayUtil.dip2px(this, 300);
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking off the pointer-index bits lets down and move events match the cases
                // even during multi-touch.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so the measured delta is not thrown off
                        // by the view moving under the finger.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at raw x 100, then a move to raw x 130, gives dx 30, so
                        // the left margin becomes the current left plus 30. lastX is then reset to
                        // 130, so the next move is measured from there.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        // The cast assumes the parent is a RelativeLayout; width and height are
                        // forced to image_size so that changing the margins does not resize the
                        // view.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.height = image_size;
                        layoutParams.width = image_size;
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        v.setLayoutParams(layoutParams);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true consumes every event, so the view's own onTouchEvent is not
                // called for them.
                relativeLayout.invalidate();
                return true;
            }
        });
        // Adds one radio button per group with id i. The change listener below treats that id as
        // the table row index.
        for (int i = 0; i < cityList.length; i++) {
            final String name = cityList[i];
            @SuppressLint("InflateParams") View view = View.inflate(this,
                    R.layout.rg_radio_button_layout, null);
            RadioButton radioButtonView = (RadioButton) view;
            radioButtonView.setText(name);
            radioButtonView.setId(i);
            radioButtonView.setTag(name);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            view.setLayoutParams(layoutParams);
            // The first group is checked before the change listener is attached at the end of
            // init, so it sends no request; the requestData call at the end of init loads it.
            if (i == 0) {
                radioButtonView.setChecked(true);
            }
            rgName.addView(view);
        }
        // Starts on group 0 and its first entry, so the first request already has a code.
        cityCollName = cityCollNameArr[0];
        cityCollCode = cityCollCodeArr[0];
        code = cityCollCode[0];
        if (rgElement != null) {
            rgElement.clearCheck();
            rgElement.removeAllViews();
        }

        final List<String> list = Arrays.asList(cityCollName);
        // Grid of four columns; the adapter's list is a view over the current name row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvView.setLayoutManager(manager);
        adapter = new MultiRadiobuttonAdapter(R.layout.rg_raido_button_1, list);
        rvView.setAdapter(adapter);
        // Position p selects the code at the same index of cityCollCode. Every laid-out button is
        // then unchecked except the tapped one; getViewByPosition returns null for positions
        // without a bound view, and those are skipped.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String name = list.get(position);
                code = cityCollCode[position];
                Log.d(TAG, "onItemClick: name=" + name + ",code=" + code);
                for (int i = 0; i < list.size(); i++) {
                    View viewByPositionId = adapter.getViewByPosition(i, R.id.rb_pre_1h);
                    if (viewByPositionId != null) {
                        RadioButton radioButton = (RadioButton) viewByPositionId;
                        if (i == position) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    }
                }
                requestData();
            }
        });


        // 24 hours before now, formatted yyyy/MM/dd, gives yesterday's date as the starting value.
        long time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        String yesterday = DateUtil.format(time, "yyyy/MM/dd");
        etTime.setText(yesterday);
        // The picker has to be built here, because singleTime uses pvTime without a null check.
        initTimePicker();

        rgName.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkId) {
                // Background per group id; any id outside 0 to 5 falls back to the first picture.
                if (checkId == 0) {
                    ivBg.setImageResource(R.mipmap.cd_coll_reprod);
                } else if (checkId == 1) {
                    ivBg.setImageResource(R.mipmap.nj_coll_reprod);
                } else if (checkId == 2) {
                    ivBg.setImageResource(R.mipmap.gz_coll_reprod);
                } else if (checkId == 3) {
                    ivBg.setImageResource(R.mipmap.bj_coll_reprod);
                } else if (checkId == 4) {
                    ivBg.setImageResource(R.mipmap.ls_coll_reprod);
                } else if (checkId == 5) {
                    ivBg.setImageResource(R.mipmap.wlmq_coll_reprod);
                } else {
                    ivBg.setImageResource(R.mipmap.cd_coll_reprod);
                }

                // The tables are indexed by checkId itself, so group ids must stay within the
                // table rows.
                cityCollName = cityCollNameArr[checkId];
                cityCollCode = cityCollCodeArr[checkId];
                code = cityCollCode[0];

                if (rgElement != null) {
                    rgElement.clearCheck();
                    rgElement.removeAllViews();
                }

                // A fresh adapter and listener are built for each group. The listener reads this
                // group's list for names and the cityCollCode field for codes; that field was just
                // replaced above, so the two stay in step.
                final List<String> list = Arrays.asList(cityCollName);

                GridLayoutManager manager = new GridLayoutManager(CollapseGraphActivity.this, 4);
                rvView.setLayoutManager(manager);
                adapter = new MultiRadiobuttonAdapter(R.layout.rg_raido_button_1, list);
                rvView.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        String name = list.get(position);
                        code = cityCollCode[position];
                        Log.d(TAG, "onItemClick: name=" + name + ",code=" + code);
                        for (int i = 0; i < list.size(); i++) {
                            View viewByPositionId = adapter.getViewByPosition(i, R.id.rb_pre_1h);
                            if (viewByPositionId != null) {
                                RadioButton radioButton = (RadioButton) viewByPositionId;
                                if (i == position) {
                                    radioButton.setChecked(true);
                                } else {
                                    radioButton.setChecked(false);
                                }
                            }
                        }
                        requestData();
                    }
                });
                // Reloads at once using the new group's first entry.
                requestData();
            }
        });

        // Any time-slot change reloads; the checked button's tag supplies the time part of the
        // request.
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "onCheckedChanged: rgTime");
                requestData();
            }
        });

        // First load, using the defaults set above.
        requestData();
    }

    /**
     * Builds the image address from the current selection and downloads it. The rgTime group needs
     * a checked button whose tag is a String. Example: the date field yyyy/MM/dd is reformatted to
     * eight digits yyyyMMdd; with tag T, collTime is those digits, then T, then "0000". The file
     * is then <base>/collTime/<code>_collTime_product.png.
     */
    private void requestData() {
        View rgName = rgTime.findViewById(rgTime.getCheckedRadioButtonId());
        String timeTag = (String) rgName.getTag();

        String time = etTime.getText().toString();
        time = DateUtil.reformat(time, "yyyy/MM/dd", "yyyyMMdd");
        String collTime = "" + time + timeTag + "0000";

        // The base comes from WebConstants.url; the fixed path segment is appended to it.
        final String apSrcUrl = WebConstants.url("http://203.0.113.10:65000") + "/api/live/images/blownuppic";
        String collUrl = apSrcUrl + "/" + collTime + "/";
        String collPic = collUrl + code + "_" + collTime + "_product.png";
        RequestOptions requestOptions = new RequestOptions();
        // Clearing the previous target cancels a download still in flight, so a slower earlier
        // response cannot replace a newer selection.
        if (collTarget != null) {
            Glide.with(this).clear(collTarget);
        }
        // Disk caching is off and the memory cache is skipped, so every request fetches again.
        // downloadOnly delivers the raw file instead of a decoded image.
        collTarget = Glide.with(this).load(collPic).apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        Uri uri = Uri.fromFile(resource);
                        String path = uri.getPath();
                        Log.d(TAG, "onResourceReady: " + path);

                        // The file is decoded at full size and put on photoView.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        photoView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.d(TAG, "onLoadFailed: ");
                        showToast("暂无图片数据");
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        Log.d(TAG, "onLoadStarted: ");
                    }
                });
    }


    /**
     * Package-private; it is set in init and read by the drag handler.
     */
    int image_size;
    /**
     * Last raw touch position, updated on down and after each move.
     */
    private int lastX;
    private int lastY;
    /**
     * Current download target, kept so the next request can cancel it.
     */
    private SimpleTarget<File> collTarget;

    /**
     * Builds a date-only picker shown as a centred dialog. A selection writes the date back to
     * etTime and reloads.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view passed to show(); singleTime gives it the et_time id, so this
                // check passes for picks started there. requestData runs whether or not the text
                // was updated.
                if (v.getId() == R.id.et_time) {
                    String time = DateUtil.format(date, "yyyy/MM/dd");
                    etTime.setText(time);
                }
                requestData();
                Log.i("pvTime", "onTimeSelect" + date.getTime());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog exists because isDialog(true) was set; its container is stretched full width
        // with 20-pixel side margins and centred.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            params.leftMargin = 20;
            params.rightMargin = 20;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.CENTER);//设置位置
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    @OnClick(R.id.iv_next_time)
    void nextTime() {
        String time = etTime.getText().toString();
        long timeLong = DateUtil.parseLongDate(time, "yyyy/MM/dd");
        long nextDay = DateUtil.addDays(timeLong, 1);
        long currentTime = System.currentTimeMillis();
        if (nextDay <= currentTime) {
            String nextString = DateUtil.format(nextDay, "yyyy/MM/dd");
            etTime.setText(nextString);
            requestData();
        }
    }

    @OnClick(R.id.iv_prev_time)
    void prevTime() {
        String time = etTime.getText().toString();
        long timeLong = DateUtil.parseLongDate(time, "yyyy/MM/dd");
        long prevDay = DateUtil.addDays(timeLong, -1);
        String prevString = DateUtil.format(prevDay, "yyyy/MM/dd");
        etTime.setText(prevString);
        requestData();
    }

    @OnClick(R.id.et_time)
    void singleTime(View view) {
        String time = etTime.getText().toString();
        long timeLong = DateUtil.parseLongDate(time, "yyyy/MM/dd");
        Calendar endSelectedDate = Calendar.getInstance();
        endSelectedDate.setTimeInMillis(timeLong);
        pvTime.setDate(endSelectedDate);
        view.setId(R.id.et_time);
        pvTime.show(view);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_collapse_graph;
    }

}
