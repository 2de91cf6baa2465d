/*
 * Models one module of the discover page. type picks the kind of module, and getItemType turns it
 * into an integer index for list view types, with -1 when type is unset. The raw payload sits in
 * data as an untyped Object beside one typed field per kind: course or classroom lists, banners,
 * coupons, a poster and VIP levels. The nested classes mirror the JSON samples in their comments,
 * and relative image paths are completed with the app host by handleImgUrl, which Banner uses to
 * build its image URL.
 */
package com.weldemex.kuozhi.clean.bean;

import android.text.TextUtils;

import com.weldemex.kuozhi.clean.bean.innerbean.Price;
import com.weldemex.kuozhi.clean.widget.ESBannerViewPager2;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页 通用数据类
 * SlideShows
 * course_list
 * classroom_list
 */
public class DiscoverItemRes {
    public String moduleType;
    /**
     * Untyped payload; reading it as a specific module means casting or converting it, unlike the
     * typed fields below.
     */
    public Object data;
    public Type type;

    public CourseClassRoom mCourseClassRoom;

    public List<Banner> mBanner;

    public Coupon mCoupon;

    public Poster mPoster;

    public Vip mVip;

    /**
     * Each constant carries a Chinese display name and a unique index from 1 to 6, which
     * getItemType and getTypeName both rely on.
     */
    public enum Type {
        slide_show("轮播图", 1), course_list("课程", 2), classroom_list("班级", 3), coupon("优惠卷", 4), poster("广告", 5), vip("会员", 6);
        public String typeName;
        public int index;

        Type(String typeName, int index) {
            this.typeName = typeName;
            this.index = index;
        }

        /**
         * Scans the six constants in declaration order and returns the name of the first whose
         * index matches; an index outside 1 to 6, such as the -1 from getItemType, returns null.
         */
        public static String getTypeName(int index) {
            for (Type type : values()) {
                if (type.index == index) {
                    return type.typeName;
                }
            }
            return null;
        }
    }


    /**
     * Returns type.index, so a coupon module yields 4; the -1 for a null type lies outside the
     * enum's range and cannot be confused with a real kind.
     */
    public int getItemType() {
        return type == null ? -1 : type.index;
    }

    /**
     * Settings and items for a course or classroom list module; its type field uses the outer Type
     * enum.
     */
    public static class CourseClassRoom {

        /**
         * displayStyle : big
         * lastDays : 30
         * limit : 3
         * source : {"category":"1","courseType":"courseType","sort":"recommended"}
         * title : 推荐课程
         * categoryId : 1
         * sort : recommended
         * sourceType : classification
         * type : course
         */

        public String displayStyle;
        public String lastDays;
        public int limit;
        /**
         * Private so other code reads it only through getSort, which translates the raw value.
         */
        private String sort;
        public SourceBean source;
        public String title;
        public int categoryId;
        public String sourceType;
        public Type type;
        public List<ItemsBean> items;

        /**
         * Maps the server sort key to a short label: "recommendedSeq" gives "recommend",
         * "-createdTime" gives "new" and "-studentNum" gives "hot". Any other value, including
         * null or the "recommended" in the sample above, gives an empty string.
         */
        public String getSort() {
            if ("recommendedSeq".equals(sort)) {
                return "recommend";
            } else if ("-createdTime".equals(sort)) {
                return "new";
            } else if ("-studentNum".equals(sort)) {
                return "hot";
            }
            return "";
        }

        public static class SourceBean {
            /**
             * category : 1
             * courseType : courseType
             * sort : recommended
             */

            public String category;
            public String courseType;
            public String sort;
        }

        /**
         * One course or classroom entry; most counts and flags arrive as strings, while id,
         * vipLevelId and studentNum are ints and price is a float.
         */
        public static class ItemsBean {
            /**
             * buyable : 1
             * courseNum : 1
             * taskNum : 1
             * threadNum : 0
             * title : 测个7
             * updatedTime : 1513582656
             */
            public String updatedTime;
            public String buyable;
            public String courseNum;
            public CourseSetBean courseSet;
            public String taskNum;
            public String threadNum;
            public String title;
            /**
             * Structured price objects kept beside the plain float price and string originPrice
             * fields.
             */
            public Price price2;
            public Price originPrice2;
            public String createdTime;
            public List<UserBean> teachers;
            public String hitNum;  // 浏览人数
            public String isDefault;  // 1 | 0
            public int vipLevelId; //  0 或者其他
            public String postNum;
            public int id;
            /**
             * Wildcard lists: their elements can only be read as Object.
             */
            public List<?> assistants;
            public List<?> audiences;
            public String auditorNum;
            public String buyExpiryTime;
            public String compulsoryTaskNum;
            public String courseSetTitle;
            /**
             * Resolves to CourseClassRoom.ImageBean with large, middle and small sizes, because
             * that nested class hides the top-level ImageBean here.
             */
            public ImageBean cover;
            public UserBean creator;
            public String displayedTitle;
            public String enableFinish;
            public String expiryMode;
            public String expiryValue;
            public List<?> goals;
            public Object headTeacher;
            public String isFree;
            public String learnMode;
            public LearningExpiryDateBean learningExpiryDate;
            public String maxRate;
            public String maxStudentNum;
            public String noteNum;
            public String originPrice;
            public String parentId;
            public float price;
            public String publishedTaskNum;
            public String rating;
            public String ratingNum;
            public String recommended;
            public String recommendedSeq;
            public List<?> services;
            public String showable;
            public String status;
            public int studentNum;
            public String subtitle;
            public String tryLookLength;
            public String tryLookable;
            public String watchLimit;

            public static class LearningExpiryDateBean {
                public boolean expired;
                public String expiryDays;
                public String expiryEndDate;
                public String expiryMode;
                public String expiryStartDate;
            }

            /**
             * The course set behind an item, with its price range both as floats and as Price
             * objects.
             */
            public static class CourseSetBean {
                /**
                 * cover : {"large":"/files/course//2017/12-18/094156401e1b1b7485.jpg","middle":"/files/course//2017/12-18/094156465ag579b355.jpg","small":"/files/course//2017/12-18/094156120456cc08ea.jpg"}
                 * discount : 0.1
                 * id : 99
                 * maxCoursePrice : 1.91
                 * minCoursePrice : 1.91
                 * status : published
                 * studentNum : 8
                 * subtitle :
                 * title : 测个7
                 * type : normal
                 */


                public ImageBean cover;
                public String discount; //课程 打几折
                public int id;
                public float maxCoursePrice;
                public Price maxCoursePrice2;
                public float minCoursePrice;
                public Price minCoursePrice2;
                public String status;
                public String studentNum;
                public String subtitle;
                public String title;
                public String type;


            }

            public static class UserBean {
                /**
                 * id : 7
                 * title :
                 */

                public ImageBean avatar;
                public String id;
                public String nickname;
                public String title;
                public String uuid;
            }
        }

        /**
         * Three size variants of one image; inside CourseClassRoom this class hides the top-level
         * ImageBean, which holds a single uri instead.
         */
        public static class ImageBean {
            /**
             * large : /files/course//2017/12-18/094156401e1b1b7485.jpg
             * middle : /files/course//2017/12-18/094156465ag579b355.jpg
             * small : /files/course//2017/12-18/094156120456cc08ea.jpg
             */
            public String large;
            public String middle;
            public String small;

        }
    }


    /**
     * Single image reference used by Banner and Poster; uri may be a relative path, which
     * handleImgUrl completes.
     */
    public static class ImageBean {
        public int id;
        public String createdTime;
        public String uri;
        public String size;
    }


    /**
     * Link attached to a banner or poster: a type among course, classroom, vip and url, plus a url
     * string and a free-form target map.
     */
    public static class LinkBean {
        /**
         * type : url
         * url : https://www.baidu.com/
         */
        public enum Type {
            course, classroom, vip, url
        }

        public Type type;
        public String url;
        public Map<String, Object> target;
    }


    /**
     * Extends SimpleBannerInfo and implements ESBannerViewPager2.BaseData, so both banner views
     * can display it from the same image URL.
     */
    public static class Banner extends SimpleBannerInfo implements ESBannerViewPager2.BaseData {
        public ImageBean image;
        public LinkBean link;
        public String title;

        /**
         * Returns null when no image is attached; otherwise passes image.uri through handleImgUrl
         * so relative paths gain the host.
         */
        @Override
        public String getImgUrl() {
            if (image != null) {
                return handleImgUrl(image.uri);
            }
            return null;
        }

        /**
         * Delegates to getImgUrl so both banner implementations show the same address.
         */
        @Override
        public Object getXBannerUrl() {
            return getImgUrl();
        }
    }

    /**
     * 单个DiscoverItemRes 就一个Poster
     */
    public static class Poster {
        public String responsive;
        public ImageBean image;
        public LinkBean link;
    }


    /**
     * 首页 优惠卷
     */
    public static class Coupon {
        /**
         * titleShow : 优惠券
         */

        public String titleShow;
        public List<ItemsBean> items;

        public static class ItemsBean {
            /**
             * code : youhuijua423454
             * createdTime : 1527059328
             * currentUserCoupon : null
             * deadline : 0
             * deadlineMode : date
             * description : null
             * fixedDay : 0
             * generatedNum : 5
             * id : 1
             * money : 2.00
             * prefix : youhuiq
             * rate : 2.0
             * status : 1
             * target : []
             * targetDetail : {"product":"course2","numType":"all","data":[]}
             * targetType : fixed
             * type : coin
             * unreceivedNum : 5
             * usedNum : 0
             */

            public String code;
            public String createdTime;
            /**
             * Same ItemsBean type nested once more; the sample shows it as null.
             */
            public ItemsBean currentUserCoupon;
            public String deadline;
            public String deadlineMode;
            public Object description;
            public int fixedDay;
            public int generatedNum;
            public int id;
            public String money;
            /**
             * Private with only a getter, so it is read-only to other code.
             */
            private String name;
            public String prefix;
            public String rate;
            public String status;
            public TargetDetail targetDetail;
            public String targetType;
            public String token;
            public String type; // 类型(discount=打折,coin=抵扣金额)这里的点数可以==钱
            public int unreceivedNum;
            public String usedNum;
            public Map<String, Object> target;

            // 自定义字段，判断显示的状态
            public int viewStatus = -1;

            //status
            // 1=可以领取即点击领取 其它=已领取即点击 立即使用

            public static class TargetDetail {
                /**
                 * product : course2
                 * numType : all
                 * data : []
                 */

                public String product;
                public String numType;
                /**
                 * Each entry is an untyped key/value map; the sample shows an empty array.
                 */
                public List<HashMap<String, Object>> data;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * 首页 会员信息
     */
    public static class Vip {
        /**
         * items : [{"background":"","createdTime":"1539511900","description":"每天最优质的在线课程学习方式~剩余可学习课程 10 门、班级 0 个","enabled":"0","freeClassroomNum":0,
         * "freeCourseNum":10,"freeLearned":"0","icon":"","id":6,"maxRate":"0.0","monthPrice":"5.00","monthPriceConvert":{"amount":"5.00","currency":"","symbol":"￥"},
         * "name":"初级","seq":1,"yearPrice":"100.00","yearPriceConvert":{"amount":"100.00","currency":"","symbol":"￥"}},{"background":"","createdTime":"1539511900",
         * "description":"每天最优质的在线课程学习方式~剩余可学习课程 5 门、班级 6 个","enabled":"0","freeClassroomNum":6,"freeCourseNum":5,"freeLearned":"0","icon":"",
         * "id":7,"maxRate":"0.0","monthPrice":"20.00","monthPriceConvert":{"amount":"20.00","currency":"","symbol":"￥"},"name":"中级","seq":3,
         * "yearPrice":"200.00","yearPriceConvert":{"amount":"200.00","currency":"","symbol":"￥"}},{"background":"","createdTime":"1539511900",
         * "description":"每天最优质的在线课程学习方式~剩余可学习课程 20 门、班级 20 个","enabled":"0","freeClassroomNum":20,"freeCourseNum":20,"freeLearned":"0","icon"
         * :"","id":8,"maxRate":"0.0","monthPrice":"30.00","monthPriceConvert":{"amount":"30.00","currency":"","symbol":"￥"},"name":"高级","seq":3
         * ,"yearPrice":"300.00","yearPriceConvert":{"amount":"300.00","currency":"","symbol":"￥"}}]
         * sort : seq
         * title : 会员
         * titleShow : 会员
         */

        public String sort;
        public String title;
        public String titleShow;
        public List<ItemsBean> items;

        public static class ItemsBean {
            /**
             * background :
             * createdTime : 1539511900
             * description : 每天最优质的在线课程学习方式~剩余可学习课程 10 门、班级 0 个
             * enabled : 0
             * freeClassroomNum : 0
             * freeCourseNum : 10
             * freeLearned : 0
             * icon :
             * id : 6
             * maxRate : 0.0
             * monthPrice : 5.00
             * monthPriceConvert : {"amount":"5.00","currency":"","symbol":"￥"}
             * name : 初级
             * seq : 1
             * yearPrice : 100.00
             * yearPriceConvert : {"amount":"100.00","currency":"","symbol":"￥"}
             */
            public String background;
            public String createdTime;
            public String description;
            public String enabled;
            public int freeClassroomNum;
            public int freeCourseNum;
            public String freeLearned;
            public String icon;
            public int id;
            public String maxRate;
            public String monthPrice;
            /**
             * Price object holding amount, currency and symbol per the sample, next to the plain
             * monthPrice string; yearPriceConvert follows the same pattern.
             */
            public Price monthPriceConvert;
            public String name;
            public int seq;
            public String yearPrice;
            public Price yearPriceConvert;
        }
    }


    /**
     * Leaves null, empty and already absolute values (anything starting with "http", which covers
     * "https") unchanged; any other value gets WeldemexApp.app.host prepended with no separator
     * added, so host H and "/files/a.jpg" give H immediately followed by "/files/a.jpg".
     */
    public static String handleImgUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = WeldemexApp.app.host + url;
        }
        return url;
    }
}
