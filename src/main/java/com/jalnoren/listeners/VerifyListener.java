package com.jalnoren.listeners;

/**
 * 家长验证结果回调
 */
public interface VerifyListener {
    /**
     * 验证通过
     */
    void verifySuccessful();

    /**
     * 验证未通过（或被锁定/取消，含义见各调用处）
     */
    void verifyFailure(boolean flag);

    /**
     * 验证被取消
     */
    default void verifyCancel() {
    }
}
