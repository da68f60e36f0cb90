/*
 * Supplies the current User; with one abstract method it can be a lambda.
 */
package me.selrovex.u53a6u95e8EdificeGate.user;

public interface CurUserHolder {

	User curUser();

}
