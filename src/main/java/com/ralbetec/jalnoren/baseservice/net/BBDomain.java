/*
 * Holds one service's address for each server state and picks one on every call, using the current
 * state or a state frozen by lock(). Builder copies the five strings into final fields. Every
 * address returned passes through ServerSetting.rewrite, so the rewrite applies again on each
 * call.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.network.ServerSetting;

/**
 * A service's address in each server state (dev, debug, pre-release, release). getUrl() gives the
 * one for the current state (BBNetWorkHelper.getDomainState()); once lock() is called the domain
 * keeps the state it had then. Every address is pointed at the server ServerSetting names.
 */
public class BBDomain {
    private final String title;
    private final String devDomain;
    private final String debugDomain;
    private final String preDomain;
    private final String releaseDomain;
    /**
     * Null until lock() runs. After that, getUrl ignores any later change of
     * BBNetWorkHelper.getDomainState().
     */
    private String lockedState;

    private BBDomain(Builder builder) {
        this.title = builder.title;
        this.devDomain = builder.devDomain;
        this.debugDomain = builder.debugDomain;
        this.preDomain = builder.preDomain;
        this.releaseDomain = builder.releaseDomain;
    }

    /**
     * Calling it again reads the state anew and replaces the frozen one.
     */
    public void lock() {
        lockedState = BBNetWorkHelper.getDomainState();
    }

    public String getUrl() {
        // Example: lock() called while the network layer is in debug stores DEBUG. getUrl then
        // keeps returning the rewritten debug address even after the layer leaves debug.
        String state = lockedState != null ? lockedState : BBNetWorkHelper.getDomainState();
        switch (state) {
            case BBNetWorkHelper.DOMAIN_STATE_DEV:
                return ServerSetting.rewrite(devDomain);
            case BBNetWorkHelper.DOMAIN_STATE_DEBUG:
                return getDebugUrl();
            case BBNetWorkHelper.DOMAIN_STATE_PRE:
                return ServerSetting.rewrite(preDomain);
            // RELEASE and any state not matched above both fall through to the release address.
            default:
                return getReleaseUrl();
        }
    }

    /**
     * Used by getUrl for the DEBUG case, and callable directly whatever the current or locked
     * state is.
     */
    public String getDebugUrl() {
        return ServerSetting.rewrite(debugDomain);
    }

    public String getReleaseUrl() {
        return ServerSetting.rewrite(releaseDomain);
    }

    public static class Builder {
        private String title;
        private String devDomain;
        private String debugDomain;
        private String preDomain;
        private String releaseDomain;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDevDomain(String devDomain) {
            this.devDomain = devDomain;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        public Builder setPreDomain(String preDomain) {
            this.preDomain = preDomain;
            return this;
        }

        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        public BBDomain build() {
            return new BBDomain(this);
        }
    }
}
