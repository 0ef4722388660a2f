/*
 * One member FAQ config entry: a question and its answer, both read-only strings.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

/**
 * 会员常见问题（matrix_VIP_Question 配置项）：问题和回答
 */
public class VipQuestionBean {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
