/*
 * Holds one homework or test entry, with its name, an address and a completion flag.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CourseWorkItemRespModel extends ResponseModel {

	private String homeworkUrl;
	/**
	 * Completion is stored as text, not as a boolean, so no value is interpreted here; it is null
	 * until set.
	 */
	private String isFinish;
	private String testName;

	public String getHomeworkUrl() {
		return homeworkUrl;
	}

	public String getIsFinish() {
		return isFinish;
	}

	public String getTestName() {
		return testName;
	}

	public void setHomeworkUrl(String homeworkUrl) {
		this.homeworkUrl = homeworkUrl;
	}

	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

}
