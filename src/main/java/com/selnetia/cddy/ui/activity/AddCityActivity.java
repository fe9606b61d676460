/*
 * Lets the user add a city, county or venue to a saved list, picking from grids filled from a
 * bundled SQLite database, from a venue list parsed from a bundled plist, or from a keyword search
 * over both. Four panels take turns on screen: llFirst (start and venue list), llSecond (city
 * grid), llThird (county grid) and llFour (search results). Each successful pick checks
 * CityManagerOperator for an existing entry, and if none exists it builds a CityManage, saves it,
 * returns RESULT_OK and finishes. A pick that is already present just finishes with no result set.
 */
package com.selnetia.cddy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.AddCityAdapter;
import com.selnetia.cddy.adapter.AddSearchAdapter;
import com.selnetia.cddy.adapter.VenuseAdapter;
import com.selnetia.cddy.adapter.VenuseSearchAdapter;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.model.bean.CityLatlngBean;
import com.selnetia.cddy.model.bean.VenuesBean;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.AssetsDatabaseManager;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.KeybordUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the GeocodeSearch listener in init, so AMap geocode callbacks arrive in
 * onGeocodeSearched and onRegeocodeSearched.
 */
public class AddCityActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "AddCityActivity";

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.ns_view)
    NestedScrollView llFour;
    @BindView(R.id.gv_city)
    GridView gvCity;
    @BindView(R.id.gv_county)
    GridView gvCounty;
    @BindView(R.id.tv_city_back)
    TextView tvCityBack;
    @BindView(R.id.tv_county_back)
    TextView tvCountyBack;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.rv_venus)
    RecyclerView rvVenus;
    /**
     * Grid adapters for the city and county grids; they wrap mAddCityList and mAddCountyList,
     * which the query methods change in place before calling notifyDataSetChanged.
     */
    private AddCityAdapter addCityAdapter;
    private AddCityAdapter addCountyAdapter;
    private List<CityLatlngBean> mAddCityList = new ArrayList<>();
    private List<CityLatlngBean> mAddCountyList = new ArrayList<>();
    /**
     * Set when a city-grid cell is tapped and read later by the county-grid handler as the city
     * name to save, so a county can only be saved with the city that was last tapped.
     */
    private String cityName;
    private GeocodeSearch geocodeSearch;
    /**
     * First of three fragments joined around the search text; the subquery adds two comma-joined
     * columns, citypy (province, city and their py_ columns) and py (which also includes county
     * and its py_ columns), so a keyword may hit any of those fields.
     */
    String sql1 = "select * from  (select *," +
            "   province||','||city||','||py_pro||','||py_pro_abbr||','||py_city||','||py_city_abbr as citypy," +
            "  province||','||city||','||county||','||py_pro||','||py_pro_abbr||','||py_city||','||py_city_abbr||','||py_county||','||py_county_abbr as py " +
            "  from city) as p where p.citypy like '%'||'";
    /**
     * Closes the LIKE pattern; the search handler uses it after each of the two copies of the
     * text.
     */
    String sql2 = "'||'%'";
    String sql3 = "or p.py like '%'||'";
    private AddSearchAdapter addSearchAdapter;
    private SQLiteDatabase db;
    /**
     * Parallel lists: entry i of the display strings and entry i of the beans come from the same
     * cursor row, so a tapped position indexes both.
     */
    private List<SpannableString> mSearchCityList;
    private List<CityLatlngBean> mSearchCityBeanList;
    /**
     * venuesList holds every venue parsed from the plist; venusCityList holds the subset matching
     * the last search and is the list bound to addVenusAdapter.
     */
    private List<VenuesBean> venuesList;
    private List<VenuesBean> venusCityList;
    private VenuseSearchAdapter addVenusAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_city;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The geocoder reports back to this activity through the listener interface it implements.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The manager must be initialised before getManager is called; the returned database is
        // used by the search, queryCities and queryCounty.
        AssetsDatabaseManager.initManager(this.getApplication());
        AssetsDatabaseManager mgr = AssetsDatabaseManager.getManager();
        db = mgr.getDatabase("city.db");
        mSearchCityList = new ArrayList<>();
        mSearchCityBeanList = new ArrayList<>();
        venusCityList = new ArrayList<>();
        addSearchAdapter = new AddSearchAdapter(android.R.layout.simple_spinner_dropdown_item, mSearchCityList);
        addVenusAdapter = new VenuseSearchAdapter(android.R.layout.simple_spinner_dropdown_item, venusCityList);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(addSearchAdapter);
        rvVenus.setLayoutManager(new LinearLayoutManager(this));
        rvVenus.setAdapter(addVenusAdapter);
        // Search-result tap: the display text holds county and city, and the parallel bean holds
        // the name and coordinates for the same row.
        addSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SpannableString spannableString = mSearchCityList.get(position);
                // The display text has the form county-city - province, so "A-B - C" splits on "-"
                // into "A", "B " and " C", and trimming gives county "A" and city "B".
                String countyName = spannableString.toString().split("-")[0].trim();
                String city = spannableString.toString().split("-")[1].trim();
                CityLatlngBean cityLatlngBean = mSearchCityBeanList.get(position);
                String name = cityLatlngBean.getCityName();
                String lat = cityLatlngBean.getLat();
                String lon = cityLatlngBean.getLon();
                // The duplicate check uses the bean's name, which the search stored as the county
                // (or the city when the row had no county).
                if (CityManagerOperator.findByCityName(name)) {
                    finish();
                } else {
                    CityManage cityManage = new CityManage();
                    cityManage.setCityName(city);
                    // lat and lon are stored as strings and parsed here, so a value that is not a
                    // number throws NumberFormatException.
                    cityManage.setLon(Double.parseDouble(lon));
                    cityManage.setLat(Double.parseDouble(lat));
                    cityManage.setCountyName(countyName);
                    cityManage.save();
                    // The saved CityManage is passed back under "cityManage" for the caller that
                    // started this activity for a result.
                    Intent intent = new Intent(AddCityActivity.this, CityManageActivity.class);
                    intent.putExtra("cityManage", cityManage);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Tap on a filtered venue: same flow as a city pick, but the duplicate check is by venue
        // name and the venue itself is returned under "venuesBean".
        addVenusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VenuesBean venuesBean = venusCityList.get(position);
                String name = venuesBean.getName();
                if (CityManagerOperator.findByVenusName(name)) {
                    finish();
                } else {
                    CityManage cityManage = new CityManage();
                    cityManage.setVenuesName(venuesBean.getName());
                    cityManage.setCityName(venuesBean.getCity());
                    cityManage.setLon(Double.parseDouble(venuesBean.getLon()));
                    cityManage.setLat(Double.parseDouble(venuesBean.getLat()));
                    cityManage.setCountyName(venuesBean.getCounty());
                    cityManage.setAddress(venuesBean.getStreet());
                    cityManage.save();
                    Intent intent = new Intent(AddCityActivity.this, CityManageActivity.class);
                    intent.putExtra("venuesBean", venuesBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        addCityAdapter = new AddCityAdapter(this, mAddCityList);
        gvCity.setAdapter(addCityAdapter);
        addCountyAdapter = new AddCityAdapter(this, mAddCountyList);
        gvCounty.setAdapter(addCountyAdapter);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        try {
            venuesList = new ArrayList<>();
            // Reads the asset plist, whose root dictionary holds the venue array under the key
            // "场馆列表"; each entry is mapped to a VenuesBean.
            NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(MyApplication.getContext().getAssets().open("cg_venues.plist"));
            NSArray venuesArray = (NSArray) rootDict.objectForKey("场馆列表");
            NSObject[] venueses = venuesArray.getArray();
            for (int i = 0; i < venueses.length; i++) {
                VenuesBean venuesBean = venueses[i].toJavaObject(VenuesBean.class);
                Log.d(TAG, "init: " + venuesBean.toString());
                venuesList.add(venuesBean);
            }
            VenuseAdapter venuseAdapter = new VenuseAdapter(R.layout.text_layout, venuesList);
            // Same handling as the filtered venue handler, but positions index the full venuesList
            // shown in rvView.
            venuseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    VenuesBean venuesBean = venuesList.get(position);
                    String name = venuesBean.getName();
                    if (CityManagerOperator.findByVenusName(name)) {
                        finish();
                    } else {
                        CityManage cityManage = new CityManage();
                        cityManage.setVenuesName(venuesBean.getName());
                        cityManage.setCityName(venuesBean.getCity());
                        cityManage.setLon(Double.parseDouble(venuesBean.getLon()));
                        cityManage.setLat(Double.parseDouble(venuesBean.getLat()));
                        cityManage.setCountyName(venuesBean.getCounty());
                        cityManage.setAddress(venuesBean.getStreet());
                        cityManage.save();
                        Intent intent = new Intent(AddCityActivity.this, CityManageActivity.class);
                        intent.putExtra("venuesBean", venuesBean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
            rvView.setAdapter(venuseAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // City-grid tap: switches to the county panel and fills it with the counties of the tapped
        // city, remembering that city in cityName.
        gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.GONE);
                llThird.setVisibility(View.VISIBLE);
                CityLatlngBean cityLatlngBean = mAddCityList.get(position);
                cityName = cityLatlngBean.getCityName();
                queryCounty(cityName);
            }
        });
        // County-grid tap: the bean name is the county (or the city when the row had no county),
        // and the city comes from cityName.
        gvCounty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityLatlngBean cityLatlngBean = mAddCountyList.get(position);
                String name = cityLatlngBean.getCityName();
                String lat = cityLatlngBean.getLat();
                String lon = cityLatlngBean.getLon();
                if (CityManagerOperator.findByCityName(name)) {
                    finish();
                } else {
                    CityManage cityManage = new CityManage();
                    cityManage.setCityName(cityName);
                    cityManage.setLon(Double.parseDouble(lon));
                    cityManage.setLat(Double.parseDouble(lat));
                    cityManage.setCountyName(name);
                    cityManage.save();
                    Intent intent = new Intent(AddCityActivity.this, CityManageActivity.class);
                    // Unlike the other pick paths, this result intent carries no extra.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The cancel button is visible only while the search field has focus.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the field swaps the start panel for the search-results panel before any text is
        // submitted.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.requestFocus();
                tvCancel.setVisibility(View.VISIBLE);
                llFirst.setVisibility(View.GONE);
                llFour.setVisibility(View.VISIBLE);
            }
        });
        // Runs the search on any editor action (such as the keyboard's search or done key);
        // results fill both the city list and the venue list.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                llFirst.setVisibility(View.GONE);
                llFour.setVisibility(View.VISIBLE);
                if (KeybordUtils.isSoftInputShow(AddCityActivity.this)) {
                    KeybordUtils.closeKeybord(etSearch, AddCityActivity.this);
                }
                String searchCityName = v.getText().toString();
                // matches() needs the whole string to match one letter class, so only
                // single-letter input such as "A" is lowercased to "a"; "AB" stays as typed.
                Matcher matcher = Pattern.compile("[a-zA-Z]").matcher(searchCityName);
                if (matcher.matches()) {
                    searchCityName = searchCityName.toLowerCase();
                }
                // With empty text the panels still switch and the keyboard closes, but the
                // previous results stay in place.
                if (!TextUtils.isEmpty(searchCityName)) {
                    // Drops one trailing 省 or 市 so that, for example, "X市" searches for "X"; the
                    // stripped text is also what the venue filter uses.
                    if (searchCityName.endsWith("省") || searchCityName.endsWith("市")) {
                        searchCityName = searchCityName.substring(0, searchCityName.length() - 1);
                    }
                    mSearchCityList.clear();
                    mSearchCityBeanList.clear();
                    // Escape single quotes so the input stays inside the SQL string literal
                    String escapedName = searchCityName.replace("'", "''");
                    // For input cd the WHERE clause becomes p.citypy like '%'||'cd'||'%' or p.py
                    // like '%'||'cd'||'%', a substring match on either joined column.
                    String sql = sql1 + escapedName + sql2 + sql3 + escapedName + sql2;
                    Log.d(TAG, "onTextChanged:查询语句为: " + sql);
                    Cursor cursor = db.rawQuery(sql, null);
                    if (cursor.moveToFirst()) {
                        do {
                            String province = cursor.getString(cursor.getColumnIndex("province"));
                            // Rows whose province does not contain 四川 are skipped, so only that
                            // province's places appear even when the SQL matched more.
                            if (!TextUtils.isEmpty(province) && province.contains("四川")) {
                                String city = cursor.getString(cursor.getColumnIndex("city"));
                                String county = cursor.getString(cursor.getColumnIndex("county"));
                                // Rows with no county fall back to the city, so the county part of
                                // the display text and the saved name are never empty.
                                if (TextUtils.isEmpty(county)) {
                                    county = city;
                                }
                                String lat = cursor.getString(cursor.getColumnIndex("lat"));
                                String lon = cursor.getString(cursor.getColumnIndex("lon"));
                                String test = county + "-" + city + " - " + province;
                                SpannableString spannableString = new SpannableString(test);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black));
                                // Colours only the county prefix, the first county.length()
                                // characters of the display text.
                                spannableString.setSpan(foregroundColorSpan, 0, county.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mSearchCityList.add(spannableString);
                                CityLatlngBean cityLatlngBean = new CityLatlngBean();
                                cityLatlngBean.setCityName(county);
                                cityLatlngBean.setLon(lon);
                                cityLatlngBean.setLat(lat);
                                mSearchCityBeanList.add(cityLatlngBean);
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Both lists are cleared and refilled in place, then handed to the adapter
                    // again and refreshed.
                    addSearchAdapter.setNewInstance(mSearchCityList);
                    addSearchAdapter.notifyDataSetChanged();
                    venusCityList.clear();
                    if (venuesList != null && venuesList.size() > 0) {
                        for (int i = 0; i < venuesList.size(); i++) {
                            VenuesBean venuesBean = venuesList.get(i);
                            // Venue matching is a case-sensitive substring test on the name
                            // against the processed search text.
                            if (venuesBean.getName().contains(searchCityName)) {
                                venusCityList.add(venuesBean);
                            }
                        }
                    }
                    addVenusAdapter.setNewInstance(venusCityList);
                    addVenusAdapter.notifyDataSetChanged();
                }
                // Returning true consumes every editor action, including ones that ran no query.
                return true;
            }
        });
    }

    /**
     * Shared by the province label and the county panel's back label: shows the city grid and
     * reloads it from the database each time.
     */
    @OnClick({R.id.tv_province, R.id.tv_county_back})
    void showSecond() {
        llFirst.setVisibility(View.GONE);
        llSecond.setVisibility(View.VISIBLE);
        llThird.setVisibility(View.GONE);
        queryCities();
    }

    /**
     * Back from the city grid to the start panel; nothing is reloaded.
     */
    @OnClick(R.id.tv_city_back)
    void showFirst() {
        llFirst.setVisibility(View.VISIBLE);
        llSecond.setVisibility(View.GONE);
        llThird.setVisibility(View.GONE);
    }

    /**
     * Fills the city grid with each distinct city whose province column equals 四川; the beans carry
     * only a name, with no coordinates.
     */
    private void queryCities() {
        mAddCityList.clear();
        Cursor city = db.rawQuery("select distinct(city) from city where province='四川'", null);
        if (city.moveToFirst()) {
            do {
                String cityName = city.getString(city.getColumnIndex("city"));
                CityLatlngBean cityLatlngBean = new CityLatlngBean();
                cityLatlngBean.setCityName(cityName);
                mAddCityList.add(cityLatlngBean);
            } while (city.moveToNext());
        }
        city.close();
        addCityAdapter.notifyDataSetChanged();
    }

    /**
     * Loads every row of the given city with its coordinates; the city is passed as a bound
     * argument, so it needs no quoting.
     */
    private void queryCounty(String cityName) {
        mAddCountyList.clear();
        String sql = "select county,lat,lon from city where city=?";
        Cursor county = db.rawQuery(sql, new String[]{cityName});
        if (county.moveToFirst()) {
            do {
                // A row with an empty county is shown under the city's own name, and that name is
                // what the county-grid handler saves as the county.
                String countyName = !TextUtils.isEmpty(county.getString(county.getColumnIndex("county"))) ? county.getString(county.getColumnIndex("county")) : cityName;
                String lon = county.getString(county.getColumnIndex("lon"));
                String lat = county.getString(county.getColumnIndex("lat"));
                CityLatlngBean cityLatlngBean = new CityLatlngBean();
                cityLatlngBean.setCityName(countyName);
                cityLatlngBean.setLat(lat);
                cityLatlngBean.setLon(lon);
                mAddCountyList.add(cityLatlngBean);
            } while (county.moveToNext());
            addCountyAdapter.notifyDataSetChanged();
        }
        county.close();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Leaves search mode: hides the cancel button and the results panel, brings back the start
     * panel, closes the keyboard if it is open and clears the text.
     */
    @OnClick(R.id.tv_cancel)
    void cancelSearch() {
        tvCancel.setVisibility(View.GONE);
        llFour.setVisibility(View.GONE);
        llFirst.setVisibility(View.VISIBLE);
        if (KeybordUtils.isSoftInputShow(this)) {
            KeybordUtils.closeKeybord(etSearch, this);
        }
        etSearch.setText("");
    }

    /**
     * Forward-geocode results are not used.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Only the first road's name is used, and only in the log; the city and district values are
     * read and discarded.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        regeocodeAddress.getCity();
        regeocodeAddress.getDistrict();
        List<RegeocodeRoad> roads = regeocodeAddress.getRoads();
        Log.d(TAG, "onRegeocodeSearched: " + roads.get(0).getName());
    }
}
