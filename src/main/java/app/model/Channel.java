/*
 * Describes a channel by id, name, follower count and three URLs, which are set through one
 * constructor and plain accessors. equals compares all six fields null-safely, and toString prints
 * each field on its own line.
 */
package app.model;

import java.util.Objects;

public class Channel extends ValueTable {

    public String id;
    public String name;
    /**
     * followers is a boxed Long and may be null, which equals handles through Objects.equals.
     */
    public Long followers;
    public String url;
    public String logoUrl;
    public String bannerUrl;

    /**
     * Accepts null for any argument; no field is validated.
     */
    public Channel(String id, String name, Long followers, String url, String logoUrl, String bannerUrl) {
        this.id = id;
        this.name = name;
        this.followers = followers;
        this.url = url;
        this.logoUrl = logoUrl;
        this.bannerUrl = bannerUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so a subclass instance can compare
        // equal; a null argument fails this test and returns false.
        if (!(o instanceof Channel)) return false;

        final Channel that = (Channel) o;

        // Objects.equals counts two nulls as equal and one null as unequal.
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(followers, that.followers)) return false;
        if (!Objects.equals(url, that.url)) return false;
        if (!Objects.equals(logoUrl, that.logoUrl)) return false;
        if (!Objects.equals(bannerUrl, that.bannerUrl)) return false;

        return true;
    }

    @Override
    public String toString() {
        // Builds lines of the form id -> 'c1' followed by a newline; a null field prints as
        // 'null'.
        String channelAsString = "";

        channelAsString += "id -> '" + id + "'\n";
        channelAsString += "name -> '" + name + "'\n";
        channelAsString += "followers -> '" + followers + "'\n";
        channelAsString += "url -> '" + url + "'\n";
        channelAsString += "logoUrl -> '" + logoUrl + "'\n";
        channelAsString += "bannerUrl -> '" + bannerUrl + "'\n";

        return channelAsString;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public Long getFollowers() {
        return followers;
    }

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setFollowers(Long followers) {
        this.followers = followers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
