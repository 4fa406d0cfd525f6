/*
 * Models one footer tab: its label, target URL or activity, icons, selected state and badge. Only
 * name, url, both icon strings, activity and the active flag travel through a Parcel, so params
 * and the bound views are null in a rebuilt item. initView binds the label, icon and badge views
 * from an inflated layout and must run before setSelected, which uses them. The icon getters turn
 * a bare name into a packaged asset path and pass http or https URLs through unchanged, for Glide
 * to load.
 */
package io.onemore.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.core.common.ResourceIds;
import app.helper.ResourceUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class FooterItem implements Parcelable {
    /**
     * Rebuilds items through the protected Parcel constructor, as the Parcelable contract requires
     * for single items and arrays.
     */
    public static final Parcelable.Creator<FooterItem> CREATOR = new Parcelable.Creator<FooterItem>() {
        @Override
        public FooterItem createFromParcel(Parcel in) {
            return new FooterItem(in);
        }

        @Override
        public FooterItem[] newArray(int size) {
            return new FooterItem[size];
        }
    };
    /**
     * Asset names used when no icon is set; a parceled item overwrites both with whatever was
     * written, null included.
     */
    private String activeIcon = "check_true";
    private String activity;
    private boolean active;
    private TextView badgeView;
    private String defaultIcon = "check_false";
    private ImageView icon;
    private View layoutView;
    private String name;
    private Map<String, Object> params;
    private TextView tvName;
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    public FooterItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value; any nonzero byte means active.
     */
    protected FooterItem(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.defaultIcon = in.readString();
        this.activeIcon = in.readString();
        this.activity = in.readString();
        this.active = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.defaultIcon);
        dest.writeString(this.activeIcon);
        dest.writeString(this.activity);
        dest.writeByte(this.active ? (byte) 1 : 0);
    }

    public String getActivity() {
        return this.activity;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getName() {
        return this.name;
    }

    public String getActiveIcon() {
        if (TextUtils.isEmpty(this.activeIcon)) {
            return null;
        }
        try {
            URL u = new URL(this.activeIcon);
            if ("https".equals(u.getProtocol().toLowerCase()) || "http".equals(u.getProtocol().toLowerCase())) {
                return this.activeIcon;
            }
            return "file:///android_asset/images/" + this.activeIcon + ".png";
        } catch (MalformedURLException e) {
            return "file:///android_asset/images/" + this.activeIcon + ".png";
        }
    }

    /**
     * Same mapping as getActiveIcon, applied to the unselected icon name.
     */
    public String getDefaultIcon() {
        if (TextUtils.isEmpty(this.defaultIcon)) {
            return null;
        }
        try {
            URL u = new URL(this.defaultIcon);
            if ("https".equals(u.getProtocol().toLowerCase()) || "http".equals(u.getProtocol().toLowerCase())) {
                return this.defaultIcon;
            }
            return "file:///android_asset/images/" + this.defaultIcon + ".png";
        } catch (MalformedURLException e) {
            return "file:///android_asset/images/" + this.defaultIcon + ".png";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Throws on a null view unless initView has bound tvName and icon. The label's enabled state
     * mirrors the selection, and Glide loads the matching icon path into the icon view.
     */
    public void setSelected(boolean active) {
        this.active = active;
        this.tvName.setEnabled(active);
        Glide.with(ResourceUtils.getContext()).load(active ? getActiveIcon() : getDefaultIcon()).into(this.icon);
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * The passed view must contain the three ResourceIds children. Set name and active first,
     * since this copies the name into the label and applies the selection once.
     */
    public void initView(View view) {
        this.tvName = (TextView) view.findViewById(ResourceIds.footerName);
        this.icon = (ImageView) view.findViewById(ResourceIds.footerIcon);
        this.badgeView = (TextView) view.findViewById(ResourceIds.footerBadge);
        this.tvName.setText(this.name);
        setSelected(this.active);
    }

    public View getLayoutView() {
        return this.layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    public void setBadgeView(TextView badgeView) {
        this.badgeView = badgeView;
    }

    /**
     * Does nothing until a badge view is bound. Zero or less hides the badge, and above 99 shows
     * 99+. The badge is made invisible, not gone, so it keeps its layout space.
     */
    public void setBadge(int count) {
        if (this.badgeView == null) {
            return;
        }
        if (count <= 0) {
            this.badgeView.setText("0");
            this.badgeView.setVisibility(View.INVISIBLE);
            return;
        }
        this.badgeView.setVisibility(View.VISIBLE);
        if (count <= 99) {
            this.badgeView.setText(String.valueOf(count));
        } else {
            this.badgeView.setText("99+");
        }
    }

    /**
     * Null or empty hides the badge and clears its text; any other content is shown exactly as
     * given, with no 99+ cap. Nothing happens until a badge view is bound.
     */
    public void setBadge(String content) {
        if (this.badgeView != null) {
            if (TextUtils.isEmpty(content)) {
                this.badgeView.setVisibility(View.INVISIBLE);
                this.badgeView.setText("");
                return;
            }
            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.setText(content);
        }
    }
}
