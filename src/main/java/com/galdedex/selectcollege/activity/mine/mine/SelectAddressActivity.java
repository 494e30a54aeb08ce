/*
 * Lets the user pick a province, then a city, then a district, one screen per level, loading each
 * level's list from a local city database. The CityModel passed in the intent decides which level
 * to query, and start always opens the province level. Loading runs through WzhLoadUi: loadData
 * queries on a worker thread and calls loadDataFinish, loadResult reports the outcome, and
 * initSuccess fills the list. Tapping an item opens this same screen one level deeper. At the
 * district level, the chosen item goes to a follow-up screen when the class-type extra maps to
 * one.
 */
package com.galdedex.selectcollege.activity.mine.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.dao.CityDao;
import com.galdedex.wzh_lib.domain.CityModel;
import com.galdedex.wzh_lib.enums.CityType;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
  @BindView(R.id.srl_list) WzhSwipeRefreshLayout srlList;
  @BindView(R.id.fl_list) FrameLayout flList;
  @BindView(R.id.rv_list) RecyclerView rvList;
  /**
   * The level being browsed, read from the intent; if it is null, the dao is never created and
   * loading reports an error.
   */
  private CityModel mCityModel;
  private CityDao mCityDao;
  private WzhLoadUi mWzhLoadUi;

  /**
   * Written by the loader thread, then read by loadResult and initSuccess after loadDataFinish.
   */
  private List<CityModel> mCityModels;
  private int mSelectClassType;

  /**
   * Opens the top level with a fresh CityModel of type PROVINCE; classType is passed on to every
   * deeper level.
   */
  public static void start(Context context,int classType) {
    CityModel cityModel = new CityModel();
    cityModel.setCityType(CityType.PROVINCE);
    WzhAppUtil.startActivity(context, SelectAddressActivity.class, new String[]{"selectClassType"}, new Object[]{classType}, new String[]{"cityModel"}, new Serializable[]{cityModel});
  }

  @Override
  protected void initTitleBar() {
    mCityModel = (CityModel) getIntent().getSerializableExtra("cityModel");
    mSelectClassType = getIntent().getIntExtra("selectClassType", 0);
    // The dao exists only when a model was supplied, so loadData must check mCityModel before
    // touching mCityDao.
    if (mCityModel != null) {
      tvBaseCenterTitle.setText(mCityModel.getCityTitle());
      mCityDao = new CityDao(this);
    }
  }

  @Override
  protected int viewId() {
    return R.layout.recycler_list;
  }

  @Override
  protected void initData() {
    // Pull-to-refresh is turned off; the list is loaded once through the load UI.
    srlList.setEnabled(false);
    mWzhLoadUi = new WzhLoadUi(this);
    // Registers this activity as the listener, so the load view calls back loadData, loadResult
    // and initSuccess.
    mWzhLoadUi.addLoadView(flList, this);
  }

  @Override
  public void loadData() {
    if (mCityModel == null) {
      mWzhLoadUi.loadDataFinish();
    } else {
      // Query the city database off the UI thread
      new Thread() {
        @Override
        public void run() {
          CityType cityType = mCityModel.getCityType();
          // A missing type is treated as the province level; a type matching none of the three
          // branches leaves mCityModels unchanged.
          if (cityType == null || cityType == CityType.PROVINCE) {
            mCityModels = mCityDao.allProvince();
          } else if (cityType == CityType.CITY) {
            mCityModels = mCityDao.findCityByProvinceId(mCityModel);
          }else if (cityType == CityType.DISTANCE) {
            mCityModels = mCityDao.findDistrictByCityId(mCityModel);
          }
          // Signals completion from the worker thread; loadResult judges the outcome afterwards.
          mWzhLoadUi.loadDataFinish();
        }
      }.start();
    }
  }

  @Override
  public WzhLoadPagerView.LoadTaskResult loadResult() {
    // No model means an error; otherwise checkLoadData judges the fetched list.
    return mCityModel == null ? WzhLoadPagerView.LoadTaskResult.ERROR : mWzhLoadUi.checkLoadData(mCityModels);
  }

  @Override
  public void initSuccess() {
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setAdapter(new SelectAddressAdapter(mCityModels, R.layout.item_text));
  }

  private class SelectAddressAdapter extends WzhBaseAdapter<CityModel> {
    public SelectAddressAdapter(List<CityModel> listData, int layoutIds) {
      super(listData, layoutIds);
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, CityModel cityModel, int position) {
      holder.setText(R.id.tv_item_text, cityModel.getCityContent());
    }

    @Override
    protected void onItemClick(View view, CityModel cityModel, int position) {
      // The tapped item gets the next level's type, so the next screen runs the matching query: a
      // province becomes CITY and a city becomes DISTANCE.
      if (mCityModel.getCityType() == CityType.PROVINCE) {
        cityModel.setCityType(CityType.CITY);
      } else if (mCityModel.getCityType() == CityType.CITY) {
        cityModel.setCityType(CityType.DISTANCE);
      }
      // For example, on a CITY screen, tapping a city sets it to DISTANCE and opens its district
      // list; on a DISTANCE screen the tapped district is final.
      if (mCityModel.getCityType() != CityType.DISTANCE) {
        WzhAppUtil.startActivity(SelectAddressActivity.this, SelectAddressActivity.class, new String[]{"selectClassType"}, new Object[]{mSelectClassType}, new String[]{"cityModel"}, new Serializable[]{cityModel});
      } else {
        Class clazz = null;
        // Only class type 0 has a destination; for any other value, the tap does nothing and the
        // screen stays open.
        if (mSelectClassType == 0) {
          clazz = MineMsgActivity.class;
        }
        if (clazz != null) {
          WzhAppUtil.startActivity(SelectAddressActivity.this, clazz, null,null, new String[]{"cityModel"}, new Serializable[]{cityModel});
          // This screen closes after handing the chosen district on.
          finish();
        }
      }
    }

    @Override
    protected void loadMoreData() {

    }
  }


}
