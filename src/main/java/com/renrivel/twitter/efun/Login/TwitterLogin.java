/*
 * Declares a class whose only member is an empty no-argument constructor.
 */
package com.renrivel.twitter.efun.Login;

public class TwitterLogin {

    public TwitterLogin(){
    }
}
