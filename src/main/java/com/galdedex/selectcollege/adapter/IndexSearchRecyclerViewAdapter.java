/*
 * Shows the results of one search as a single list of four consecutive sections: schools, then
 * professions, then articles, then users. getItemCount adds up the four list sizes, and
 * getItemViewType maps a position to a section by comparing it with running totals of those sizes.
 * onBindViewHolder subtracts the sizes of earlier sections to get the index inside the matching
 * list. For each row, the text, the search key and a color go to one shared StringFormatUtil, and
 * its result, when not null, replaces the plain text. Taps open a detail screen, and a user row's
 * add-friend text passes the user id to the listener.
 */
package com.galdedex.selectcollege.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.ArticleDescActivity;
import com.galdedex.selectcollege.activity.home.profession.ProfessionDetailActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.utils.StringFormatUtil;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

import java.util.List;

/**
 * 搜索的adapter
 */

public class IndexSearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder, so each
     * must be distinct. Code 0 builds a TextTitleViewHolder.
     */
    private final int TYPE_VIEW_TYPE = 0;
    private final int SCHOOL_VIEW_TYPE = 1;
    private final int PRO_VIEW_TYPE = 2;
    private final int USER_VIEW_TYPE = 3;
    private final int ARTICLE_VIEW_TYPE = 4;

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The lists are stored by reference as passed in. None may be null, because every size check
     * calls size() on all of them.
     */
    private List<SchoolModel> schoolList;
    private List<ProfessionModel> professionList;
    private List<ArticleModel> articleList;
    private List<UserModel> userList;
    /**
     * The search key used for highlighting on every bind; setKey replaces it.
     */
    private String key;
    /**
     * One formatter serves every row, so each bind runs setData, fillColor, getResult and clear in
     * that order before the next row uses it.
     */
    private StringFormatUtil mStringFormatUtil;
    /**
     * Each flag turns false after the first bind of its section and is never set back. The header
     * is shown on the first row of each section and hidden on every other row.
     */
    private boolean schoolIsFirst = true;
    private boolean professionIsFirst = true;
    private boolean userIsFirst = true;
    private boolean articleIsFirst = true;
    /**
     * May be null; the add-friend click checks for that before calling it.
     */
    private OnTouchAddInviteListener listener;

    /**
     * The inflater and the formatter are built once from the context here, rather than on every
     * bind.
     */
    public IndexSearchRecyclerViewAdapter(Context mContext, List<SchoolModel> schoolModels, List<ProfessionModel> professionModels, List<ArticleModel> articleModels, List<UserModel> userModels, String key, OnTouchAddInviteListener listener) {
        this.mContext = mContext;
        this.key = key;
        mStringFormatUtil = new StringFormatUtil(mContext);
        inflater = LayoutInflater.from(mContext);
        schoolList = schoolModels;
        professionList = professionModels;
        articleList = articleModels;
        userList = userModels;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each type inflates its own row layout into the parent without attaching it, because
        // RecyclerView attaches rows itself.
        switch (viewType) {
            case TYPE_VIEW_TYPE:
                viewHolder = new TextTitleViewHolder(inflater.inflate(R.layout.gridview_tv_item, parent, false));
                break;
            case SCHOOL_VIEW_TYPE:
                viewHolder = new SchoolViewHolder(inflater.inflate(R.layout.item_index_search_rv_school, parent, false));
                break;
            case PRO_VIEW_TYPE:
                viewHolder = new ProfessionViewHolder(inflater.inflate(R.layout.item_index_search_rv_pro, parent, false));
                break;
            case USER_VIEW_TYPE:
                viewHolder = new UserViewHolder(inflater.inflate(R.layout.item_index_search_rv_user, parent, false));
                break;
            case ARTICLE_VIEW_TYPE:
                viewHolder = new ArticleViewHolder(inflater.inflate(R.layout.item_index_search_rv_art, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is dispatched on the holder's class, which onCreateViewHolder chose from
        // getItemViewType. The class therefore tells which section and which list the row belongs
        // to.
        if (holder instanceof SchoolViewHolder) {
            if (schoolList.size() > 0) {
                ((SchoolViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bind-time position is used directly as the list index, since schools
                        // come first and need no offset.
                        SchoolDetailActivity.start(mContext, schoolList.get(position));
                    }
                });
                // Position 0 is always the first school, because schools start the list.
                if (position == 0) {
                    ((SchoolViewHolder) holder).type.setVisibility(View.VISIBLE);
                    schoolIsFirst = false;
                } else {
                    ((SchoolViewHolder) holder).type.setVisibility(View.GONE);
                }
                WzhUiUtil.loadImage(mContext, schoolList.get(position).getFace(), ((SchoolViewHolder) holder).ivIcon, R.drawable.default_bg);
                ((SchoolViewHolder) holder).tvType.setText(schoolList.get(position).getSchoolTypeName());
                ((SchoolViewHolder) holder).tvAddress.setText(schoolList.get(position).getAddress());
                ((SchoolViewHolder) holder).tvTitle.setText(schoolList.get(position).getName());
                // The name was first set plain above. It is replaced only if the formatter yields
                // a result for the key, and clear then resets the shared formatter for the next
                // row.
                mStringFormatUtil.setData(schoolList.get(position).getName(), key, R.color.blue_text);
                mStringFormatUtil.fillColor();
                if (mStringFormatUtil.getResult() != null) {
                    ((SchoolViewHolder) holder).tvTitle.setText(mStringFormatUtil.getResult());
                }
                mStringFormatUtil.clear();
            }
        } else if (holder instanceof ProfessionViewHolder) {
            int pos;
            // Professions follow schools, so the school count is subtracted: with 3 schools,
            // position 5 maps to profession index 2. An empty school list would subtract zero, so
            // the else branch gives the same value.
            if (schoolList.size() > 0) {
                pos = position - schoolList.size();
            } else {
                pos = position;
            }
            // pos is assigned in two branches, so it is copied into a final local that the
            // anonymous listener can capture.
            final int finalPos = pos;
            ((ProfessionViewHolder) holder).tvPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfessionDetailActivity.start(mContext, professionList.get(finalPos));
                }
            });
            // Index 0 is the first profession, the only profession row that shows the section
            // header.
            if (pos == 0) {
                ((ProfessionViewHolder) holder).type.setVisibility(View.VISIBLE);
                professionIsFirst = false;
            } else {
                ((ProfessionViewHolder) holder).type.setVisibility(View.GONE);
            }
            ((ProfessionViewHolder) holder).tvPro.setGravity(Gravity.CENTER_VERTICAL);
            ((ProfessionViewHolder) holder).tvPro.setText(professionList.get(pos).getName());
            mStringFormatUtil.setData(professionList.get(pos).getName(), key, R.color.blue_text);
            mStringFormatUtil.fillColor();
            if (mStringFormatUtil.getResult() != null) {
                ((ProfessionViewHolder) holder).tvPro.setText(mStringFormatUtil.getResult());
            }
            mStringFormatUtil.clear();
        } else if (holder instanceof ArticleViewHolder) {
            int pos;
            // Articles come after schools and professions, and each branch subtracts the sizes of
            // the non-empty ones. With 2 schools and 0 professions, position 4 gives article index
            // 2.
            if (schoolList.size() > 0 && professionList.size() > 0) {
                pos = position - schoolList.size() - professionList.size();
            } else if (schoolList.size() > 0 && professionList.size() <= 0) {
                pos = position - schoolList.size();
            } else if (schoolList.size() <= 0 && professionList.size() > 0) {
                pos = position - professionList.size();
            } else {
                pos = position;
            }
            if (pos == 0) {
                ((ArticleViewHolder) holder).type.setVisibility(View.VISIBLE);
                articleIsFirst = false;
            } else {
                ((ArticleViewHolder) holder).type.setVisibility(View.GONE);
            }
            final int finalPos = pos;
            ((ArticleViewHolder) holder).llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDescActivity.start(mContext, articleList.get(finalPos));
                }
            });
            WzhUiUtil.loadImage(mContext, articleList.get(pos).getFace(), ((ArticleViewHolder) holder).ivIcon, R.drawable.default_bg);
            ((ArticleViewHolder) holder).tvTitle.setText(articleList.get(pos).getTitle());
            mStringFormatUtil.setData(articleList.get(pos).getTitle(), key, R.color.blue_text);
            mStringFormatUtil.fillColor();
            if (mStringFormatUtil.getResult() != null) {
                ((ArticleViewHolder) holder).tvTitle.setText(mStringFormatUtil.getResult());
            }
            mStringFormatUtil.clear();
        } else if (holder instanceof UserViewHolder) {
            int pos;
            // Users come last: 2 schools, 3 professions and 1 article put position 6 at user index
            // 0. The else branch subtracts all three sizes, which covers every mix not listed
            // because an empty list subtracts zero.
            if (schoolList.size() > 0 && professionList.size() > 0 && articleList.size() > 0) {
                pos = position - schoolList.size() - professionList.size() - articleList.size();
            } else if (schoolList.size() > 0 && professionList.size() <= 0 && articleList.size() <= 0) {
                pos = position - schoolList.size();
            } else if (schoolList.size() <= 0 && professionList.size() > 0 && articleList.size() <= 0) {
                pos = position - professionList.size();
            } else if (schoolList.size() <= 0 && professionList.size() <= 0 && articleList.size() > 0) {
                pos = position - articleList.size();
            } else {
                pos = position - schoolList.size() - professionList.size() - articleList.size();
            }
            if (pos == 0) {
                ((UserViewHolder) holder).type.setVisibility(View.VISIBLE);
                userIsFirst = false;
            } else {
                ((UserViewHolder) holder).type.setVisibility(View.GONE);
            }
            ((UserViewHolder) holder).wsv.setCanSwipe(false);
            final int finalPos = pos;
            ((UserViewHolder) holder).wsv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        L.i("root");
                        UserDetailActivity.start(mContext, userList.get(finalPos).getId());
                    }
                    return true;
                }
            });
            // A second final copy of the same index, captured by the add-friend listener.
            final int finalPos1 = pos;
            ((UserViewHolder) holder).tvAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i("Textview");
                    // The listener is optional; with none set, the tap is only logged.
                    if (listener != null) {
                        listener.add(userList.get(finalPos1).getId());
                    }
                }
            });
            WzhUiUtil.loadImage(mContext, userList.get(pos).getAvatar(), ((UserViewHolder) holder).ivHead, R.mipmap.pic_head_sculpture);
            // VIP users get a 2 dp avatar border and the badge, others get 0 dp and no badge. Both
            // branches set both values because a reused holder may still show the previous user's
            // state.
            if (userList.get(pos).isVip()) {
                ((UserViewHolder) holder).ivHead.setBorderWidth(WzhUiUtil.dip2px(mContext, 2));
                ((UserViewHolder) holder).ivIsVip.setVisibility(View.VISIBLE);
            } else {
                ((UserViewHolder) holder).ivHead.setBorderWidth(WzhUiUtil.dip2px(mContext, 0));
                ((UserViewHolder) holder).ivIsVip.setVisibility(View.GONE);
            }
            ((UserViewHolder) holder).tvAutograph.setText(userList.get(pos).getLabel());
            ((UserViewHolder) holder).tvPhone.setText(userList.get(pos).getNickname());
            // The highlight is computed on the phone number rather than the nickname shown above.
            // When the formatter returns a result, the formatted phone replaces the nickname in
            // this view.
            mStringFormatUtil.setData(userList.get(pos).getPhone(), key, R.color.blue_text);
            mStringFormatUtil.fillColor();
            if (mStringFormatUtil.getResult() != null) {
                ((UserViewHolder) holder).tvPhone.setText(mStringFormatUtil.getResult());
            }
            mStringFormatUtil.clear();
        }
    }

    @Override
    public int getItemCount() {
        // Sums the four sizes; the checks only skip adding zero. For example, 2 schools, 3
        // professions, 0 articles and 4 users give 9 rows.
        int size = 0;
        if (schoolList.size() > 0) {
            size += schoolList.size();
        }
        if (professionList.size() > 0) {
            size += professionList.size();
        }
        if (articleList.size() > 0) {
            size += articleList.size();
        }
        if (userList.size() > 0) {
            size += userList.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are half-open ranges of running totals. With sizes 2, 3, 1 and 4, positions 0-1
        // are schools, 2-4 professions, 5 an article and 6-9 users. Any position past the articles
        // falls through to the user type.
        if (position >= 0 && position < schoolList.size()) {
            return SCHOOL_VIEW_TYPE;
        } else if (position >= schoolList.size() && position < (schoolList.size() + professionList.size())) {
            return PRO_VIEW_TYPE;
        } else if (position >= (schoolList.size() + professionList.size()) && position < (schoolList.size() + professionList.size() + articleList.size())) {
            return ARTICLE_VIEW_TYPE;
        } else {
            return USER_VIEW_TYPE;
        }
    }

    /**
     * Holder for a plain title row. ButterKnife.bind fills its field through the matching
     * _ViewBinding class.
     */
    class TextTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView tvTitleType;

        public TextTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a school row. Its fields are package-private so the binding class in the same
     * package can assign them.
     */
    class SchoolViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_as_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_as_type)
        TextView tvType;
        @BindView(R.id.tv_item_as_address)
        TextView tvAddress;
        @BindView(R.id.iv_item_as_icon)
        ImageView ivIcon;
        @BindView(R.id.cv_item_all_school)
        CardView cardView;
        @BindView(R.id.tv_title_type)
        TextView type;


        public SchoolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a profession row: the name text and the section header.
     */
    class ProfessionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_index_search_pro)
        TextView tvPro;
        @BindView(R.id.tv_title_type)
        TextView type;

        public ProfessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for an article row. llRoot is the whole row and receives the click.
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_ha_img)
        ImageView ivIcon;
        @BindView(R.id.tv_item_ha_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_type)
        TextView type;
        @BindView(R.id.ll_item_ha_root)
        LinearLayout llRoot;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a user row. The swipe view takes the tap that opens the profile, and tvAddFriend
     * takes the add-friend click.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_search_friend_head)
        WzhCircleImageView ivHead;
        @BindView(R.id.tv_search_friend_name)
        TextView tvPhone;
        @BindView(R.id.img_friend_vip)
        ImageView ivIsVip;
        @BindView(R.id.tv_title_type)
        TextView type;
        @BindView(R.id.wsv)
        WzhSwipeView wsv;
        @BindView(R.id.tv_search_friend_autograph)
        TextView tvAutograph;
        @BindView(R.id.tv_add_friend)
        TextView tvAddFriend;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for the add-friend text on a user row; it receives the id of that row's user.
     */
    public interface OnTouchAddInviteListener {
        void add(String id);
    }

    /**
     * The key is read only during binding, so rows already on screen keep their old highlight
     * until they are bound again.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
