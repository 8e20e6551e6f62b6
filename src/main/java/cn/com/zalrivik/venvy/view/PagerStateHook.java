/*
 * Public empty interface with no methods; it only tags types.
 */
package cn.com.zalrivik.venvy.view;

public interface PagerStateHook {
}
