package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

/**
 * One step of a sequence is over.
 */
public interface IProcessLogic {
    void end();
}
