/*
 * Describes hardware requirements as five strings and uses equals to test whether another
 * instance's plain values meet them. On the receiving side each field is a list of
 * name&&&&type&&&&flag entries joined by ||; on the argument side each field is a single model
 * name. equals checks cpu, gpu, rom, sdcardMemory and memory in that order through
 * adaptParamValidate and stops at the first failure. It returns true without any checking when any
 * of the ten fields is empty.
 */
package com.wellalix.model;

/**     
 * 游戏适配类 
 * 每项格式：名称&&&&类型&&&&标志，多项之间用 || 分隔 
 */ 
public class GameAdapt {  
    private String cpu = "";  
    private String gpu = "";  
    private String memory = "";  
    private String rom = "";  
    private String sdcardMemory = "";  
    
 
    /**
     * Every null argument becomes an empty string, which equals relies on when it calls equals("")
     * on the getters.
     */
    public GameAdapt(String cpu, String gpu, String memory, String rom,   
            String sdcardMemory) {  
        if (gpu == null) {  
            gpu = "";  
        }  
  
        if (memory == null) {  
            memory = "";  
        }  
  
        if (rom == null) {  
            rom = "";  
        }  
  
        if (sdcardMemory == null) {  
        	sdcardMemory = "";  
        }  
  
        if (cpu == null) {  
            cpu = "";  
        }  
  
        this.cpu = cpu;  
        this.gpu = gpu;  
        this.memory = memory;  
        this.rom = rom;  
        this.sdcardMemory = sdcardMemory;  
    }  
 
    public String getCpu() {  
        return cpu;  
    }  
 
    public void setCpu(String cpu) {  
        if (cpu == null) {  
            cpu = "";  
        }  
  
        this.cpu = cpu;  
    }  
 
    public String getGpu() {  
        return gpu;  
    }  
 
    public void setGpu(String gpu) {  
        if (gpu == null) {  
            gpu = "";  
        }  
  
        this.gpu = gpu;  
    }  
 
    public String getMemory() {  
        return memory;  
    }  
 
    public void setMemory(String memory) {  
        if (memory == null) {  
            memory = "";  
        }  
  
        this.memory = memory;  
    }  
 
    public String getRom() {  
        return rom;  
    }  
 
    public void setRom(String rom) {  
        this.rom = rom;  
    }  
 
    public String getSdcardMemory() {  
        return sdcardMemory;  
    }  
 
    public void setSdcardMemory(String memorySdcard) {  
        this.sdcardMemory = memorySdcard;  
    }  
    

    // 单个适配项校验 

    private boolean adaptParamValidate(String[] adaptParamArray,String SourceModel) { 

    boolean isAdaptCurrentModel = false;  
  //0 没匹配数据 1：  匹配 2 不匹配 
    try{ 
    	  //校验该项是否适配 采用 1 等于该测试项 0 不等于待测试项 
        //先看是等于该项的话 是否适配 
        int areMe = 0; 
        for (String adaptItem:adaptParamArray) { 
            String[] adaptParam = adaptItem.split("&&&&"); 
            //如果只有一项匹配就截止 
           
            if (adaptParam != null && adaptParam.length == 3) { 
                if (adaptParam[0] != null && adaptParam[0].equals(SourceModel)) { 
                    //查看该项是否必须适配    
                    if (adaptParam[1].equals(String.valueOf(1))){ 
                          
                    	 if (adaptParam[2].equals(String.valueOf(1)))
                    	 {
                    		 areMe = 1;
                    	 }
                    	 else
                    	 {
                    		 areMe = 2;
                    	 }
                          
                        break; 
                    }else{ 
                        //如果不等于该项 
                        continue; 
                    } 
                } 
            } 
        } 
          
        if (areMe == 1) 
        { 
            isAdaptCurrentModel = true; 
        } 
        else if (areMe == 2)
        {
        	isAdaptCurrentModel = false; 
        }else { 
            //1:再看是否适配其它项     --这里只要是外部有一项适配了那么该项就适配了 
            boolean adaptOther = false; 
             
            // This pass runs only when no type "1" entry names the model: the model is adapted if
            // any entry of type "2" has flag "1", whatever its name. With entries cpu2&&&&1&&&&0
            // and cpu1&&&&2&&&&1, model cpu3 finds no type 1 match, and the cpu1 entry then gives
            // true. Model cpu2 matched in the first pass with flag 0 and never reaches this pass.
            for (String adaptItem : adaptParamArray) { 
                String[] adaptParam = adaptItem.split("&&&&"); 
                //如果只有一项匹配就截止 
               
                if (adaptParam != null && adaptParam.length == 3) { 
                    if (adaptParam[0] != null 
                            && adaptParam[1].equals(String.valueOf(2))) { 
                        //查看是否适配其它项 
                        if (adaptParam[2].equals(String.valueOf(1))){ 
                              
                            adaptOther = true; 
                            break; 
                        } 
                    } 
                } 
            } 
              
            isAdaptCurrentModel = false; 
            if (areMe == 0 && adaptOther) { 
                isAdaptCurrentModel = true; 
            } 
        } 
      }
      catch(Exception ex)
      {
    	  ex.printStackTrace();
    	  // Any exception during matching counts as adapted.
    	  isAdaptCurrentModel = true; 
      }
      
        return isAdaptCurrentModel; 

    } 

    /** 
     * 实现该类的equals方法 
     */ 
    @Override  
    public boolean equals(Object obj) {  
        boolean result = false;  
  
        if (obj == null) {  
            result = false;  
        } else if (obj == this) {  
            result = true;  
        } else if (obj.getClass() != this.getClass()) {  
            result = false;  
        } else {  
            GameAdapt other = (GameAdapt)obj;  
  
            result = true;  
            boolean apaptCpuFlag = false;  
            boolean apaptGpuFlag = false;  
            boolean apaptMemoryFlag = false;  
            boolean apaptRomFlag = false;  
            boolean apaptSdcardMemoryFlag = false;  

            // If either side leaves any field empty, the whole comparison is skipped and the
            // result is true.
            if ((!other.getCpu().equals("")) && (!this.getCpu().equals(""))  
                && (!other.getGpu().equals("")) && (!this.getGpu().equals(""))  
                && (!other.getRom().equals("")) && (!this.getRom().equals(""))  
                && (!other.getSdcardMemory().equals("")) && (!this.getSdcardMemory().equals(""))  
                && (!other.getMemory().equals("")) && (!this.getMemory().equals(""))) {  
                if (result) { 

                	// The separator is escaped because | is a regex metacharacter in String.split.
                	String []adaptParamArray = this.getCpu().split("\\|\\|");
                      
                	// The rules come from this and the model value from other, so a.equals(b) and
                	// b.equals(a) test different things.
                	apaptCpuFlag = this.adaptParamValidate(adaptParamArray, other.getCpu());  
                    if (!apaptCpuFlag) {  
                        result = false;  
                    }  
                }  
  
                // Each later check runs only while all earlier ones have passed.
                if (result) {  
                	 String []adaptParamArray = this.getGpu().split("\\|\\|");
                    apaptGpuFlag = this.adaptParamValidate(adaptParamArray,other.getGpu());  
  
                    if (!apaptGpuFlag) {  
                        result = false;  
                    }  
                }  
  
                if (result) {  
                	 String []adaptParamArray = this.getRom().split("\\|\\|");
                	 apaptRomFlag = this.adaptParamValidate(adaptParamArray,other.getRom());  
  
                    if (!apaptRomFlag) {  
                        result = false;  
                    }  
                }  
  
                if (result) { 
                	 String []adaptParamArray = this.getSdcardMemory().split("\\|\\|");
                    apaptSdcardMemoryFlag = this.adaptParamValidate(adaptParamArray,other.getSdcardMemory());  
  
                    if (!apaptSdcardMemoryFlag) {  
                        result = false;  
                    }  
                }  
  
                if (result) {  
                	 String []adaptParamArray = this.getMemory().split("\\|\\|");
                	 apaptMemoryFlag = this.adaptParamValidate(adaptParamArray,other.getMemory());  
  
                    if (!apaptMemoryFlag) {  
                        result = false;  
                    }  
                }  
            } else {  
                result = true;  
            }  
        }  
  
        return result;  
    } 
    
    /**
     * With these values the cpu check already fails, because cpu2 is listed with type 1 and flag
     * 0, so this prints false.
     */
    public static void main(String [] args)
    {
    	GameAdapt t1 = new GameAdapt("cpu2&&&&1&&&&0||cpu1&&&&2&&&&1",
    			"gpu1&&&&1&&&&1||gpu2&&&&1&&&&0","memory1&&&&1&&&&1"
    			,"rom1&&&&1&&&&0","sdcard1&&&&1&&&&1");
    	GameAdapt t2 = new GameAdapt("cpu2",
    			"gpu1","memory1"
    			,"rom1","sdcard1");
    	System.out.println(t1.equals(t2));
    }
}
