/*
 * Holds one post record: Gson fills it from JSON, Parcelable moves it between Android components,
 * and MultiItemEntity gives a list adapter a view type based on how many images the post has.
 * writeToParcel and the Parcel constructor form one contract. They write and read the same 23
 * values in the same order with matching types, so adding, removing or reordering a field must
 * change both in step. Otherwise every later value would be read from the wrong offset.
 */
package com.misaren.cleaner.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostsBean implements Parcelable, MultiItemEntity {

    private String media_name;
    //小视频视频时长
    private String video_duration;
    //信息摘要
    @SerializedName("abstract")
    private String abstractX;
    //浏览数
    private int views;
    private int category_id;
    //自媒体描述
    private String media_desc;
    private String title;
    private int id;
    private String keywords;
    //小视频视频地址
    private String video_path;
    private int media_id;
    //是否有小视频
    private boolean has_video;
    //创建时间
    private String create_time;
    //自媒体头像
    private String media_avatar;
    private String content;
    //信息链接地址
    private String url;
    private int timeline;
    //评论数
    private int comment_count;
    //多张图片
    private List<String> images;
    //分类
    private String typeName;
    private int typeId;
    /**
     * Flag set only by the one-argument constructor or setLastTime, and carried through the parcel
     * as one byte; getItemType ignores it, so a bean built just to carry this flag reports type 0
     * because its images list is null.
     */
    private boolean isLastTime;
    private String rowkey;

    /**
     * Sets only the flag; every other field keeps its Java default (null, 0 or false).
     */
    public PostsBean(boolean isLastTime) {
        this.isLastTime = isLastTime;
    }

    public String getAbstractX(){
        return this.abstractX;
    }

    public int getCategory_id(){
        return this.category_id;
    }

    public int getComment_count(){
        return this.comment_count;
    }

    public String getContent(){
        return this.content;
    }

    public String getCreate_time(){
        return this.create_time;
    }

    public int getId(){
        return this.id;
    }

    public List<String> getImages(){
        return this.images;
    }

    /**
     * Maps the image count to a view type, so the adapter must register layouts for 0, 1 and 3.
     */
    @Override
    public int getItemType() {
        // A post with no images list at all falls into the same type 0 as unsupported counts.
        if (this.images == null) {
            return 0;
        }
        int size = this.images.size();
        int itemType = 1;
        // Sizes 1 and 2 skip this block and return 1. Size 3 sets 3 and passes the inner check,
        // returning 3. Any other size, such as 0 or 4, returns 0. Example: 2 images gives 1, 3
        // images gives 3, 5 images gives 0.
        if (size != 1 && size != 2) {
            itemType = 3;
            if (size != 3) {
                return 0;
            }
        }
        return itemType;
    }

    public String getKeywords(){
        return this.keywords;
    }

    public String getMedia_avatar() {
        return this.media_avatar;
    }

    public String getMedia_desc() {
        return this.media_desc;
    }

    public int getMedia_id(){
        return this.media_id;
    }

    public String getMedia_name(){
        return this.media_name;
    }

    public String getRowkey(){
        return this.rowkey;
    }

    public int getTimeline(){
        return this.timeline;
    }

    public String getTitle(){
        return this.title;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public String getTypeName(){
        return this.typeName;
    }

    public String getUrl(){
        return this.url;
    }

    public String getVideo_duration() {
        return this.video_duration;
    }

    public String getVideo_path(){
        return this.video_path;
    }

    public int getViews(){
        return this.views;
    }

    public boolean isHas_video(){
        return this.has_video;
    }

    public boolean isLastTime() {
        return this.isLastTime;
    }

    public void setAbstractX(String abstractX){
        this.abstractX = abstractX;
    }

    public void setCategory_id(int category_id){
        this.category_id = category_id;
    }

    public void setComment_count(int comment_count){
        this.comment_count = comment_count;
    }

    public void setContent(String content){
        this.content = content;
    }

    public void setCreate_time(String create_time){
        this.create_time = create_time;
    }

    public void setHas_video(boolean has_video){
        this.has_video = has_video;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setImages(List<String> images){
        this.images = images;
    }

    public void setKeywords(String keywords){
        this.keywords = keywords;
    }

    public void setLastTime(boolean isLastTime) {
        this.isLastTime = isLastTime;
    }

    public void setMedia_avatar(String media_avatar) {
        this.media_avatar = media_avatar;
    }

    public void setMedia_desc(String media_desc) {
        this.media_desc = media_desc;
    }

    public void setMedia_id(int media_id){
        this.media_id = media_id;
    }

    public void setMedia_name(String media_name){
        this.media_name = media_name;
    }

    public void setRowkey(String rowkey){
        this.rowkey = rowkey;
    }

    public void setTimeline(int timeline){
        this.timeline = timeline;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName){
        this.typeName = typeName;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_path(String video_path){
        this.video_path = video_path;
    }

    public void setViews(int views){
        this.views = views;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special-content bits are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the reads in PostsBean(Parcel) one for one; the first value
        // written is the first value read back.
        dest.writeString(this.media_name);
        dest.writeString(this.video_duration);
        dest.writeString(this.abstractX);
        dest.writeInt(this.views);
        dest.writeInt(this.category_id);
        dest.writeString(this.media_desc);
        dest.writeString(this.title);
        dest.writeInt(this.id);
        dest.writeString(this.keywords);
        dest.writeString(this.video_path);
        dest.writeInt(this.media_id);
        // Parcel has no boolean write in this pairing, so true/false go out as 1/0 and come back
        // through readByte() != 0.
        dest.writeByte(this.has_video ? (byte) 1 : (byte) 0);
        dest.writeString(this.create_time);
        dest.writeString(this.media_avatar);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeInt(this.timeline);
        dest.writeInt(this.comment_count);
        // Paired with createStringArrayList in the reading constructor; a null images list goes
        // through as null rather than as an empty list.
        dest.writeStringList(this.images);
        dest.writeString(this.typeName);
        dest.writeInt(this.typeId);
        // The second boolean, encoded the same way as has_video; its position between typeId and
        // rowkey must match the read side.
        dest.writeByte(this.isLastTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.rowkey);
    }

    /**
     * Leaves every field at its default, including isLastTime false; the flag is set afterwards
     * only through setLastTime.
     */
    public PostsBean() {
    }

    /**
     * Used only by CREATOR; each read mirrors the write in writeToParcel at the same position.
     */
    protected PostsBean(Parcel in) {
        this.media_name = in.readString();
        this.video_duration = in.readString();
        this.abstractX = in.readString();
        this.views = in.readInt();
        this.category_id = in.readInt();
        this.media_desc = in.readString();
        this.title = in.readString();
        this.id = in.readInt();
        this.keywords = in.readString();
        this.video_path = in.readString();
        this.media_id = in.readInt();
        this.has_video = in.readByte() != 0;
        this.create_time = in.readString();
        this.media_avatar = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.timeline = in.readInt();
        this.comment_count = in.readInt();
        this.images = in.createStringArrayList();
        this.typeName = in.readString();
        this.typeId = in.readInt();
        this.isLastTime = in.readByte() != 0;
        this.rowkey = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the object from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<PostsBean> CREATOR = new Parcelable.Creator<PostsBean>() {
        @Override
        public PostsBean createFromParcel(Parcel source) {
            return new PostsBean(source);
        }

        @Override
        public PostsBean[] newArray(int size) {
            // Returns an array of nulls; the framework fills the slots itself.
            return new PostsBean[size];
        }
    };
}
