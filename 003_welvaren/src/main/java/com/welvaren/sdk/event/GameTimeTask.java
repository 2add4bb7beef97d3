/*
 * Runnable that scheduleGameTime posts for one play-time mark. It logs game_time_<minute>minute to
 * all platforms through logAllEvents; for minute 15 the event is game_time_15minute. Unless the
 * mark is the last one in gameTimeList, it then schedules the next mark.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.util.SdkUtil;

class GameTimeTask implements Runnable {
    final ThirdEventLogger owner;
    final String roleId;
    final Context context;
    final int index;
    GameTimeTask(ThirdEventLogger owner, String minute, Context context, int index){
        this.owner = owner;
        this.roleId = minute;
        this.context = context;
        this.index = index;
    }

    @Override
    public void run() {
        String eventName = "game_time_" + this.roleId + "minute";
        SdkUtil.logInfo("WelvarenPlatEvent","打印玩游戏时长日志" + eventName);
        this.owner.logAllEvents(this.context,eventName);
        // index is this mark's position, so with gameTimeList 5-15-30 the task at index 2 ends the
        // chain.
        if(this.index < this.owner.gameTimeList.length-1) {
            this.owner.scheduleGameTime(this.context,this.owner.gameTimeList[this.index+1],this.index+1);
        }
    }
}
