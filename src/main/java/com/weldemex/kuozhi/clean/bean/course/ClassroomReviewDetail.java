package com.weldemex.kuozhi.clean.bean.course;

import com.weldemex.kuozhi.clean.bean.Review;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a classroom's reviews with their total.
 */
public class ClassroomReviewDetail implements Serializable {
    public int total;
    /**
     * Null until filled in, so check it before iterating over reviews.
     */
    public List<Review> data;
}
