/*
 * Declares seven string constants as interface fields, which Java makes implicitly public, static
 * and final, so any class can read them without an instance.
 */
package com.jalnoren.plugin.verify.analysis;

/**
 * 功能：校验属性埋点Key
 */

public interface VerifyKeys {

    String doKey = "e068cf8fc4294894b93d03612e5b4995";       //Do
    String caseKey = "K677EE17F_B9D3_B7BF_C148_A9F0E39F3473";   //Case
    String tryKey = "8ae90acf67414c568ceb2ac2109cc2bb";        //Try
    String forKey = "8bbe52b7e22543ba9b0e62b0de579e7f";        //For
    String newKey = "3F391F8753CA000ABC3D4BC739985DD8";        //New
    String ifKey = "77b4535c9d664a0d87df4e45a51046b9";         //If
    String elseKey = "LEB771099_C20D_9609_E7A2_71912D3BC5BB";   //Else

}
