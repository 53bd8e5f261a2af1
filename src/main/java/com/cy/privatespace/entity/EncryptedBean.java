/*
 * Serializable pair of two strings, problem and result, reachable both as public fields and
 * through getters and setters; the empty constructor leaves both null.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class EncryptedBean implements Serializable{

	public String problem; 
	public String result;
	

	public String getProblem() {
		return problem;
	}
	
	public String getResult() {
		return result;
	}
	


	public void setProblem(String problem) {
		this.problem = problem;
	}

	public void setResult(String result) {
		this.result = result;
	}
	

	public  EncryptedBean(String problem,String result) {
		super();
		this.problem = problem;
		this.result = result;
	}

	public EncryptedBean() {
		super();
	}
	

}
