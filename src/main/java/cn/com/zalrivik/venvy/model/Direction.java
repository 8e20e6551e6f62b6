/*
 * Two horizontal sides, left or right, with no other values.
 */
package cn.com.zalrivik.venvy.model;

public enum Direction {
    LEFT, RIGHT
}
