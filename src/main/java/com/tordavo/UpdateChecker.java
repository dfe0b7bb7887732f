package com.tordavo;

class UpdateChecker implements Runnable{

    final TordaVo tordaVo;

    UpdateChecker(TordaVo tordaVo){
        this.tordaVo=tordaVo;
    }

    @Override
    public void run() {
        try {
            // Waits five seconds first; an interrupt is only logged, and the check still runs.
            Thread.sleep(5000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // The result is stored on tordaVo even when null or empty.
        tordaVo.downloadInfo=com.dateng.update.UpdateHelper.checkUpdate(tordaVo);
        // Notify the handler when the available version differs from the installed one
        if (tordaVo.downloadInfo!=null&& !tordaVo.downloadInfo.isEmpty()&&!com.dateng.update.UpdateHelper.getVersionName(tordaVo).equals(tordaVo.downloadInfo.get("versionName"))){
            tordaVo.handler.obtainMessage(0).sendToTarget();
        }
    }
}
