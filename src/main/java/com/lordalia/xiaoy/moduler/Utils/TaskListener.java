package com.lordalia.xiaoy.moduler.Utils;

public interface TaskListener
{

	void onUpdate(String taskType, long beyondTime);

	public boolean isCancelled();
}
