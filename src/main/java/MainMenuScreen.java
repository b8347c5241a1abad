/*
 * Runs the game's front end on a 240x320 screen: the startup logo and animation sequence, the
 * sound prompt, the title screen, the main menu and its sub-screens (settings, help, about, exit,
 * more games, notice pop-ups). A byte state number selects the behaviour in several parallel
 * switches. changeState prepares a state and its touch areas, setMenuItems and releaseMenuItems
 * load and free its images, tick advances its timers and automatic transitions, and drawScreen
 * paints it. handleCommand consumes the pending keyCode, and handlePointerRelease turns taps into
 * key codes before calling handleCommand. Choosing a new game rebuilds the hero from /bin/role.bin
 * and the first mission entry, then hands control to the loading screen.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 主菜单屏幕
 * 处理主菜单的显示和逻辑
 */
public final class MainMenuScreen extends GameCanvas {

    // Constructor
    public MainMenuScreen() {
        // -99 is the "no key pending" value: handleCommand ignores it and writes it back after
        // every call, so each key is acted on at most once.
        keyCode = -99;
    }
    
    /**
     * 设置按钮布局
     */
    public final void setupHitAreas(byte newState) {
        // States with no case here (2, 8, 50, 52 to 55, 98, 99) leave hitAreas exactly as the
        // previous state set them. Case 0 returns without touching them.
        switch (newState) {
            case 0: // 游戏LOGO界面
                return;
                
            case 1: // 菜单
                // 设置主菜单按钮区域
                GameCanvas.game.hitAreas = null;
                // Dropping the old array before allocating lets it become unreachable first. Eight
                // 78x16 rows at x=101, each 23 pixels below the last (tops 71, 94, ... 232).
                // handlePointerRelease maps rows 0 to 6 onto selectedIndex 0 to 6.
                GameCanvas.game.hitAreas = new HitArea[8];
                GameCanvas.game.hitAreas[0] = new HitArea(101, 71, 78, 16);
                GameCanvas.game.hitAreas[1] = new HitArea(101, 94, 78, 16);
                GameCanvas.game.hitAreas[2] = new HitArea(101, 117, 78, 16);
                GameCanvas.game.hitAreas[3] = new HitArea(101, 140, 78, 16);
                GameCanvas.game.hitAreas[4] = new HitArea(101, 163, 78, 16);
                GameCanvas.game.hitAreas[5] = new HitArea(101, 186, 78, 16);
                GameCanvas.game.hitAreas[6] = new HitArea(101, 209, 78, 16);
                GameCanvas.game.hitAreas[7] = new HitArea(101, 232, 78, 16);
                return;
                
            case 3: // 游戏设置
                // 设置返回按钮区域
                GameCanvas.game.hitAreas = null;
                // One 40x30 box whose right and bottom edges reach 240 and 320, the bottom-right
                // corner where the back key is drawn. handlePointerRelease turns a tap inside it
                // into -7.
                GameCanvas.game.hitAreas = new HitArea[1];
                GameCanvas.game.hitAreas[0] = new HitArea(200, 290, 40, 30);
                return;
                
            case 4: // 游戏帮助
                // 设置返回按钮区域
                GameCanvas.game.hitAreas = null;
                GameCanvas.game.hitAreas = new HitArea[1];
                GameCanvas.game.hitAreas[0] = new HitArea(200, 290, 40, 30);
                return;
                
            case 5: // 游戏关于
                // 设置返回按钮区域
                GameCanvas.game.hitAreas = null;
                GameCanvas.game.hitAreas = new HitArea[1];
                GameCanvas.game.hitAreas[0] = new HitArea(200, 290, 40, 30);
                return;
                
            case 6: // 退出游戏
                GameCanvas.game.hitAreas = null;
                // Bottom-left box at index 0 and bottom-right box at index 1. handlePointerRelease
                // sends -6 for index 0 and -7 for index 1, matching the left and right soft-key
                // labels drawn for this state.
                GameCanvas.game.hitAreas = new HitArea[2];
                GameCanvas.game.hitAreas[0] = new HitArea(0, 290, 40, 30);
                GameCanvas.game.hitAreas[1] = new HitArea(200, 290, 40, 30);
                return;
                
            case 7: // 更多游戏
                GameCanvas.game.hitAreas = null;
                GameCanvas.game.hitAreas = new HitArea[2];
                GameCanvas.game.hitAreas[0] = new HitArea(0, 290, 40, 30);
                GameCanvas.game.hitAreas[1] = new HitArea(200, 290, 40, 30);
                return;
                
            case 51: // 手机游戏启动LOGO
            case 56: // 声音开关确认
                GameCanvas.game.hitAreas = null;
                // The startup logo and the sound-confirmation screen share the same two corner
                // boxes, so a tap answers the sound prompt the same way a soft key would.
                GameCanvas.game.hitAreas = new HitArea[2];
                GameCanvas.game.hitAreas[0] = new HitArea(0, 290, 40, 30);
                GameCanvas.game.hitAreas[1] = new HitArea(200, 290, 40, 30);
                return;
        }
    }
    
    /**
     * 切换游戏状态
     */
    public final void changeState(byte newState) {
        // 设置按钮区域
        setupHitAreas(newState);
        
        // setupHitAreas has already replaced the hit areas above, so the per-state setup below can
        // assume they match newState.
        switch (newState) {
            case 0: // 游戏LOGO界面
                // Entering the title screen rebuilds the hero through loadRoleData and reads the
                // mission entry at the current mission.index. The heap is collected afterwards.
                GameCanvas.scrollOffset = 0;
                // 加载主角数据
                loadRoleData();
                System.gc();
                // 播放菜单声音
                GameCanvas.game.musicIndex = 1;
                // Music index 1 is selected first. playId(-1) and playMusic then run only when
                // sound is on; state 99 repeats this same sequence.
                if (GameCanvas.game.soundOn) {
                	GameCanvas.game.playId(-1);
                }
                if (GameCanvas.game.soundOn) {
                	GameCanvas.game.playMusic();
                }
                menuTick = 0;
                counter = 0;
                // Zeroing savedIndex means the next visit to the menu highlights the first item,
                // because case 1 copies savedIndex into selectedIndex.
                savedIndex = 0;
                return;
                
            case 1: // 菜单
                counter = 0;
                menuTick = 0;
                // 播放菜单声音
                if (GameCanvas.game.soundOn) {
                	GameCanvas.game.playMusic();
                }
                // Restores the cursor to the item last confirmed in handleCommand, so returning
                // from settings, help or about lands on that entry again.
                selectedIndex = savedIndex;
                return;
                
            case 2: // 更多菜单
                counter = 0;
                return;
                
            case 3: // 游戏设置
                GameCanvas.game.gameScreen.counter = 0;
                // The settings screen's own counter mirrors the current sound flag: 1 when sound
                // is off, 0 when it is on.
                if (!GameCanvas.game.soundOn) {
                	GameCanvas.game.gameScreen.counter = 1;
                } else {
                	GameCanvas.game.gameScreen.counter = 0;
                }
                return;
                
            case 4: // 游戏帮助
                GameCanvas.game.gameScreen.counter = 0;
                GameCanvas.game.gameScreen.initTextLines(1);
                // 生成游戏帮助文本
                GameCanvas.game.gameScreen.textLines[0] = ImageDrawer.getInstance().wrapText(texts[44], 240);
                return;
                
            case 5: // 游戏关于
                counter = 0;
                initTextLines(1);
                // 生成游戏关于文本
                textLines[0] = ImageDrawer.getInstance().wrapText(texts[42], 240);
                return;
                
            case 8: // 功能未开放
                counter = 0;
                return;
                
            case 50: // 手机游戏启动LOGO
                counter = 0;
                // The startup logo selects music index 0 and calls playId(1) without checking
                // soundOn.
                GameCanvas.game.musicIndex = 0;
                GameCanvas.game.playId(1);
                return;
                
            case 51: // 游戏启动LOGO
                return;
                
            case 52: // 动画1
                counter = 0;
                return;
                
            case 53: // 动画2
                counter = 0;
                return;
                
            case 54: // 动画3
                counter = 0;
                return;
                
            case 55: // 蓝色动画
                counter = 0;
                return;
                
            case 99:
                GameCanvas.game.musicIndex = 1;
                if (GameCanvas.game.soundOn) {
                	GameCanvas.game.playId(-1);
                }
                if (GameCanvas.game.soundOn) {
                	GameCanvas.game.playMusic();
                }
                return;
        }
    }
    
    /**
     * 加载当前状态需要显示的菜单项内容
     */
    public final void setMenuItems(byte state) {
        // previousState == -1 is treated as having no earlier state: loadedIds is cleared and
        // nothing is kept for release. Otherwise the current loadedIds become previousIds, so
        // releaseMenuItems can compare the old list with the new one. States with no case below (2
        // to 6, 8, 98, 99) leave loadedIds unchanged. When previousState is not -1, previousIds
        // and loadedIds then point at the same array.
        if (previousState == -1) {
            loadedIds = null;
        } else {
            previousIds = null; // 释放原来旧内容
            previousIds = loadedIds; // 记录上一状态加载的内容
        }
        switch (state) {
            case 0: // 游戏LOGO界面
                // The numbers are slot indices into menuImages. loadImages is given the array, the
                // slots and a resource name, and fills those slots.
                loadedIds = new int[]{13,30,31};
                loadImages(GameCanvas.game.menuImages, loadedIds, "menu");
                break;
                
            case 1: // 游戏菜单
                loadedIds = new int[]{13,25,26,27,28,29,30,31};
                loadImages(GameCanvas.game.menuImages, loadedIds, "menu");
                break;
                
            case 7: // 更多游戏
                loadedIds = new int[]{32};
                loadImages(GameCanvas.game.menuImages, loadedIds, "menu");
                break;
                
            case 50: // 手机游戏启动LOGO
                loadedIds = new int[]{0};
                // The logo and animation states fill slots of logoImages from the "logomenu"
                // resource instead of menuImages.
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
                
            case 51: // 游戏启动LOGO
                loadedIds = new int[]{1};
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
                
            case 52: // 动画1
                loadedIds = new int[]{2,3,6,7};
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
                
            case 53: // 动画2
                loadedIds = new int[]{8,9,10,4,5};
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
                
            case 54: // 动画3
                loadedIds = new int[]{4,5};
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
                
            case 55: // 蓝色动画
                loadedIds = new int[]{10};
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
                
            case 56: // 声音开关确认
                // The sound prompt reloads logo slots 0 and 1, the same images drawn by state 51,
                // because state 54 frees slots 0 to 10.
                loadedIds = new int[]{0,1};
                loadImages(GameCanvas.game.logoImages, loadedIds, "logomenu");
                break;
        }
        // state is switched only after the images are requested, so drawScreen for the new state
        // finds its slots filled.
        this.state = state;
    }
    
    /**
     * 释放界面元素资源
     */
    public final void releaseMenuItems() {
        // Must run after setMenuItems for the new state, since loadedIds has to already hold the
        // new state's list. Any entry of previousIds that the new state also loaded is overwritten
        // with -1.
        if (previousState == -1) {
            previousIds = null;
        } else { // 否则
            if (previousIds != null) { // 如果上一状态加载的图片数组不为空
                for (int i = 0; i < previousIds.length; i++) {
                    // 新内容仍在使用的元素不释放
                    for (int j = 0; j < loadedIds.length; j++) {
                        // Example: leaving state 53 (8,9,10,4,5) for 54 (4,5) turns previousIds
                        // into 8,9,10,-1,-1. The inner break stops at the first match.
                        if (previousIds[i] == loadedIds[j]) {
                            previousIds[i] = -1;
                            break;
                        }
                    }
                }
            }
        }
        // 释放旧的菜单内容
        switch (previousState) {
            case 0: // 游戏LOGO界面
                return;
                
            case 1: // 游戏菜单
                // Leaving the menu frees the background in slot 13 and the more-games image in
                // slot 32.
                GameCanvas.game.menuImages[13] = null;
                GameCanvas.game.menuImages[32] = null;
                return;
                
            case 3: // 游戏设置
                GameCanvas.game.gameScreen.cachedImage = null;
                return;
                
            case 4: // 游戏帮助
                GameCanvas.game.gameScreen.cachedImage = null;
                return;
                
            case 5: // 游戏关于
                GameCanvas.game.gameScreen.cachedImage = null;
                return;
                
            case 50: // 手机游戏启动LOGO
                return;
                
            case 51: // 游戏启动LOGO
                // Each case frees a fixed list of slots for the state being left. After state 51,
                // slots 0 and 1 are reloaded by the next state that needs them.
                GameCanvas.freeImages(GameCanvas.game.logoImages, new int[]{0,1});
                return;
                
            case 52: // 动画1
                GameCanvas.freeImages(GameCanvas.game.logoImages, new int[]{6,7});
                return;
                
            case 53: // 动画2
                GameCanvas.freeImages(GameCanvas.game.logoImages, new int[]{8,9,10});
                return;
                
            case 54: // 动画3
                // The last animation frees every logo slot from 0 to 10, since no later state in
                // the normal sequence draws from them.
                GameCanvas.freeImages(GameCanvas.game.logoImages, new int[]{0,1,2,3,4,5,6,7,8,9,10});
                return;
        }
    }
    
    /**
     * 处理按下方向键或虚拟按键是响应
     */
    public final void handleCommand() {
    	int maxFirstLine;
        // The whole body is skipped when no key is pending. The final reset below still runs, and
        // any key arriving in a state with no case is discarded.
        if (keyCode != -99) {
            switch (state) {
                case 0: // 游戏LOGO界面
                    // Any key on the title screen opens the menu with the first item highlighted.
                    selectedIndex = 0; // 默认选择“开始游戏”菜单项
                    // 切换状态到“游戏菜单”界面
                    switchState(state, (byte) 1);
                    break;
                    
                case 1: // 游戏主菜单
                    switch (keyCode) {
                        case Canvas.KEY_NUM2: // 向上方向
                            // Moves up one item with wraparound over the seven items: from 0,
                            // (0+6)%7 gives 6. Resetting menuTick restarts its count from 0 in
                            // tick.
                            selectedIndex = (selectedIndex + 6) % 7;
                            menuTick = 0;
                            break;
                            
                        case Canvas.KEY_NUM5: // 确认键
                            savedIndex = selectedIndex; // 暂存当前选择结果
                            // A new game clears the save progress, rewinds the mission to entry 0,
                            // and zeroes currentMap, scrollOffset and scriptStep in one chained
                            // assignment. It then rebuilds the hero through loadRoleData and
                            // starts the loading screen with target 3 and argument 0.
                            if (selectedIndex == 0) { // 游戏开始
                                // 清空剧情过程标识
                                SaveData.clear();
                                GameCanvas.mission.index = 0;
                                GameCanvas.game.gameScreen.scriptStep = GameCanvas.scrollOffset = currentMap = 0;
                                // 清空其他队员数据
                                GameCanvas.game.gameScreen.missionState.role.companion1 = -1;
                                GameCanvas.game.gameScreen.missionState.role.companion2 = -1;
                                GameCanvas.game.gameScreen.missionState.role.companion3 = -1;
                                GameCanvas.game.gameScreen.missionState.role.companion4 = -1;
                                GameCanvas.game.gameScreen.missionState.role.companion5 = -1;
                                GameCanvas.game.gameScreen.missionState.role.hasCompanion = false;
                                // 加载主角数据
                                loadRoleData();
                                // 切换状态到“游戏显示”
                                GameCanvas.game.loadingScreen.start(this, (byte) 3, (byte) 0);
                            } else if (selectedIndex == 1) { // 继续游戏
                                // 读取进度存档
                                if (SaveData.exists()) {
                                    // With a save present, the loading screen is started with
                                    // argument 101 instead of 0. Without one, state 2 shows a
                                    // notice for about 20 ticks and tick returns to the menu.
                                    GameCanvas.game.gameScreen.scriptStep = 0;
                                    SaveData.load(); // 加载存档
                                    // 切换状态到“游戏显示”
                                    GameCanvas.game.loadingScreen.counter = 0;
                                    GameCanvas.game.loadingScreen.start(this, (byte) 3, (byte) 101);
                                } else {
                                    // 没有存档时显示提示
                                    switchState(state, (byte) 2);
                                }
                            } else if (selectedIndex == 2) { // 更多游戏
                            	// This item calls openMoreGames directly instead of switching to
                            	// state 7.
                            	GameCanvas.game.openMoreGames();
                            } else if (selectedIndex == 3) { // 游戏设置
                                switchState(state, (byte) 3);
                            } else if (selectedIndex == 4) { // 游戏帮助
                                switchState(state, (byte) 4);
                            } else if (selectedIndex == 5) { // 游戏关于
                                switchState(state, (byte) 5);
                            } else if (selectedIndex == 6) { // 游戏退出
                                switchState(state, (byte) 6);
                            }
                            break;
                            
                        case Canvas.KEY_NUM8: // 向下方向
                            // Moves down one item with wraparound: from 6, (6+8)%7 gives 0.
                            selectedIndex = (selectedIndex + 8) % 7;
                            menuTick = 0;
                            break;
                    }
                    break;
                    
                case 2: // 功能未开放
                    switch (keyCode) {
                        case -7: // 右软键
                            switchState(state, (byte) 1); // 切换状态为‘游戏菜单’
                            break;
                    }
                    break;
                    
                case 3: // 游戏设置
                    // Keys other than the two soft keys are copied into gameScreen.keyCode and
                    // handled by its settings logic. The sound option is stored there, not in this
                    // class.
                    if (keyCode != -7 && keyCode != -6) {
                    	GameCanvas.game.gameScreen.keyCode = keyCode;
						GameCanvas.game.gameScreen.handleSettingsKey();
                    } else { // 如果是按下软键
                    	// The left soft key turns sound on if it was off, starts playback, then
                    	// returns to the menu. The right soft key returns without changing the
                    	// sound flag.
                    	if (keyCode == -6 && !GameCanvas.game.soundOn) {
                    		GameCanvas.game.soundOn = true;
                            if (GameCanvas.game.soundOn) {
                            	GameCanvas.game.playId(-1);
                            	GameCanvas.game.playMusic();
                            }
                    	}
                        switchState(state, (byte) 1); // 切换状态为‘游戏菜单’
                    }
                    break;
                case 4: // 游戏帮助
                    // Every key except the right soft key is passed to the game screen's help
                    // handler; only -7 leaves the screen.
                    if (keyCode != -7) {
                    	GameCanvas.game.gameScreen.keyCode = keyCode;
						GameCanvas.game.gameScreen.handleHelpKey();
                    } else { // 如果是按下右软键
                        switchState(state, (byte) 1); // 切换状态为‘游戏菜单’
                    }
                    break;
                case 5: // 游戏关于
                    switch (keyCode) {
                    	case -7: // 右软键
                            switchState(state, (byte) 1); // 切换状态为‘游戏主菜单’
                            break;
                        case -5:
                        case Canvas.KEY_NUM5: // 确认键，滚动到底后回到开头
                            // maxFirstLine is the highest counter value that still fills the
                            // panel: line count minus visible rows. With contentY 20 and
                            // fontHeight 15, (320-20-30)/15 gives 18 rows, so 25 lines allow 0 to
                            // 7. From 7, confirm wraps back to 0. When the text is shorter than
                            // the panel the result is negative and counter stays 0.
                            maxFirstLine = textLines[0].length - (320 - contentY - 30) / ScreenMetrics.fontHeight;
                            if (counter < maxFirstLine) {
                                counter++;
                            } else {
                                counter = 0;
                            }
                            break;
                        case -2:
                        case Canvas.KEY_NUM8: // 下方向
                            // 滚动消息面板
                            maxFirstLine = textLines[0].length - (320 - contentY - 30) / ScreenMetrics.fontHeight;
                            // Down stops at maxFirstLine instead of wrapping. -2 is handled the
                            // same as KEY_NUM8.
                            if (counter < maxFirstLine) {
                                counter++;
                            }
                            break;
                            
                        case -1:
                        case Canvas.KEY_NUM2: // 上方向
                        	// Up stops at the first line. -1 is handled the same as KEY_NUM2.
                        	if (counter > 0) {
								counter--;
							}
                    }
                    break;
                case 6: // 退出游戏
                	switch (keyCode) {
						case -7: // 右软键
							switchState(state, (byte) 1);
							break;
							
						case -6: // 左软键
							// On the exit prompt the left soft key quits and the right one goes
							// back to the menu, matching the labels texts[8] and texts[9] drawn at
							// those corners.
							GameCanvas.game.exitGame();
							break;
					}
                    break;
                    
                case 7: // 更多游戏
                    switch (keyCode) {
					case -7: // 右软键
						// In the more-games state the keys are reversed from the exit prompt: the
						// right soft key quits and the left one opens more games.
						GameCanvas.game.exitGame();
						break;
						
					case -6: // 左软键
						GameCanvas.game.openMoreGames();
						break;
					}
                    break;
                case 8: // 功能未开放
                    switch (keyCode) {
                        case -7: // 右软键
                            switchState(state, (byte) 1); // 切换状态为‘游戏菜单’
                            break;
                    }
                    break;
                    
                case 51: // 手机游戏启动LOGO
                case 56: // 声音开关确认
                	switch (keyCode) {
						case -7: // 右软键，关闭声音
							// Either answer to the sound prompt continues to the first animation
							// (state 52). Only the left soft key turns sound on and starts music.
							GameCanvas.game.soundOn = false;
							switchState(state, (byte) 52);
							break;
							
						case -6: // 左软键，开启声音
							GameCanvas.game.soundOn = true;
							GameCanvas.game.playMusic();
							switchState(state, (byte) 52);
							break;
					}
                    break;
                    
                case 98: // 联网确认
                    switch (keyCode) {
						case -7: // 右软键
							// Both soft keys lead to the title screen, so this prompt's answer is
							// not recorded anywhere in this class.
							switchState(state, (byte) 0); // 切换状态为“游戏LOGO”
							break;
							
						case -6: // 左软键
							switchState(state, (byte) 0); // 切换状态为“游戏LOGO”
							break;
					}
                    break;
                    
                case 99:
                    switch (keyCode) {
						case -7: // 右软键
							// Sets the sound flag from the soft key and goes to the title screen,
							// where changeState case 0 starts the music if the flag is on.
							GameCanvas.game.soundOn = false;
							switchState(state, (byte) 0); // 切换状态为“游戏LOGO”
							break;
							
						case -6: // 左软键
							GameCanvas.game.soundOn = true;
							switchState(state, (byte) 0); // 切换状态为“游戏LOGO”
							break;
					}
            }
        }
        // Reset on every path, including when a nested switch matched nothing.
        keyCode = -99; // 清空用户按键
    }
    
    /**
     * 加载游戏主角
     */
    public final void loadRoleData() {
    	// A fresh MissionState is created before the hero is built, so any earlier role object on
    	// gameScreen is replaced.
    	GameCanvas.scrollOffset = 0;
    	GameCanvas.game.gameScreen.missionState = new MissionState();
    	
        int[][] actionFrames = null;
        byte[] roleTypes = null;
        int[] levels = null;
        int[] strengths = null;
        int[] spirits = null;
        int[] agilities = null;
        int[] staminas = null;
        int[] charms = null;
        int[] wisdoms = null;
        int[] intelligences = null;
        int[] hps = null;
        int[] mps = null;
        int[] attacks = null;
        int[] defenses = null;
        int[] magicAttacks = null;
        int[] magicDefenses = null;
        int[] hitRates = null;
        int[] dodgeRates = null;
        int[] criticalRates = null;
        int[] speeds = null;
        int[] lucks = null;
        
        // 读取主角数据并配置到主角中
        InputStream is = getClass().getResourceAsStream("/bin/role.bin");
        // Each stat gets its own local array sized by the role count read first. Only index 0 is
        // copied into the hero below, while actionFrames keeps every role's frames.
        DataInputStream dis = new DataInputStream(is);
        try {
            // 创建各数组属性的内存空间
            int roleCount = dis.readInt();
            // The role count comes from the first big-endian int of the file and sizes every array
            // below.
            actionFrames = new int[roleCount][];
            roleTypes = new byte[roleCount];
            levels = new int[roleCount];
            byte[] roleFlags = new byte[roleCount];
            strengths = new int[roleCount];
            spirits = new int[roleCount];
            agilities = new int[roleCount];
            staminas = new int[roleCount];
            charms = new int[roleCount];
            wisdoms = new int[roleCount];
            intelligences = new int[roleCount];
            hps = new int[roleCount];
            mps = new int[roleCount];
            attacks = new int[roleCount];
            defenses = new int[roleCount];
            magicAttacks = new int[roleCount];
            magicDefenses = new int[roleCount];
            hitRates = new int[roleCount];
            dodgeRates = new int[roleCount];
            criticalRates = new int[roleCount];
            speeds = new int[roleCount];
            lucks = new int[roleCount];
            // 读取各数据
            for (int i = 0; i < roleCount; i++) {
                // Each role record is: an int frame count and that many ints, a type byte, a level
                // int, a flag byte, then 18 ints from strength through luck. With 3 frames that is
                // 4+12+1+4+1+72 = 94 bytes. The reads must stay in this exact order.
                int frameCount = dis.readInt();
                actionFrames[i] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    actionFrames[i][j] = dis.readInt();
                }
                // The two single-byte fields sit between ints, so reading either with readInt
                // would shift every later field.
                roleTypes[i] = dis.readByte();
                levels[i] = dis.readInt();
                roleFlags[i] = dis.readByte();
                strengths[i] = dis.readInt();
                spirits[i] = dis.readInt();
                agilities[i] = dis.readInt();
                staminas[i] = dis.readInt();
                charms[i] = dis.readInt();
                wisdoms[i] = dis.readInt();
                intelligences[i] = dis.readInt();
                hps[i] = dis.readInt();
                mps[i] = dis.readInt();
                attacks[i] = dis.readInt();
                defenses[i] = dis.readInt();
                magicAttacks[i] = dis.readInt();
                magicDefenses[i] = dis.readInt();
                hitRates[i] = dis.readInt();
                dodgeRates[i] = dis.readInt();
                criticalRates[i] = dis.readInt();
                speeds[i] = dis.readInt();
                lucks[i] = dis.readInt();
            }
            // 关闭数据流
            dis.close();
            // The streams are closed only when every read succeeds; an IOException skips both
            // closes.
            is.close();
        } catch (IOException e) {
        	// After an exception the trace is printed and execution continues into the assignments
        	// below with whatever arrays had been filled.
        	e.printStackTrace();
        }
        
        // 设置主角人物信息
        GameCanvas.game.gameScreen.missionState.role = new RoleData(roleTypes[0]);
        // The hero's type comes from role 0, and the frame table for all roles is attached to it.
        GameCanvas.game.gameScreen.missionState.role.actionFrames = actionFrames;
        // Current HP and MP start equal to their maximums, both taken from role 0.
        GameCanvas.game.gameScreen.missionState.role.hp = hps[0];
        GameCanvas.game.gameScreen.missionState.role.maxHp = hps[0];
        GameCanvas.game.gameScreen.missionState.role.mp = mps[0];
        GameCanvas.game.gameScreen.missionState.role.maxMp = mps[0];
        GameCanvas.game.gameScreen.missionState.role.level = levels[0];
        GameCanvas.game.gameScreen.missionState.role.strength = strengths[0];
        GameCanvas.game.gameScreen.missionState.role.spirit = spirits[0];
        GameCanvas.game.gameScreen.missionState.role.agility = agilities[0];
        GameCanvas.game.gameScreen.missionState.role.stamina = staminas[0];
        GameCanvas.game.gameScreen.missionState.role.charm = charms[0];
        GameCanvas.game.gameScreen.missionState.role.wisdom = wisdoms[0];
        GameCanvas.game.gameScreen.missionState.role.intelligence = intelligences[0];
        // Experience and gold always start at zero, whatever the file holds.
        GameCanvas.game.gameScreen.missionState.role.exp = 0;
        GameCanvas.game.gameScreen.missionState.role.gold = 0;
        GameCanvas.game.gameScreen.missionState.role.attack = attacks[0];
        GameCanvas.game.gameScreen.missionState.role.defense = defenses[0];
        GameCanvas.game.gameScreen.missionState.role.magicAttack = magicAttacks[0];
        GameCanvas.game.gameScreen.missionState.role.magicDefense = magicDefenses[0];
        GameCanvas.game.gameScreen.missionState.role.hitRate = hitRates[0];
        GameCanvas.game.gameScreen.missionState.role.dodgeRate = dodgeRates[0];
        GameCanvas.game.gameScreen.missionState.role.criticalRate = criticalRates[0];
        GameCanvas.game.gameScreen.missionState.role.speed = speeds[0];
        GameCanvas.game.gameScreen.missionState.role.luck = lucks[0];
        // The experience threshold is derived from the starting level, not read from the file.
        GameCanvas.game.gameScreen.missionState.role.nextLevelExp = TextUtil.expForLevel(GameCanvas.game.gameScreen.missionState.role.level);
        System.out.println("主角属性数据输出完毕!~" + GameCanvas.game.gameScreen.missionState.role.nextLevelExp);
        
        
        
        // 读取主角剧情数据
        GameCanvas.mission.loadFile("/bin/mainMission.bin");
        // 设置主角剧情信息
        GameCanvas.scriptType = GameCanvas.mission.entries[GameCanvas.mission.index].type;
        
        //地图索引更改
        GameCanvas.changeMap();
        System.out.println("执行第一条脚本切换地图");
        // 调整主角坐标点阵
        GameCanvas.currentMap = GameCanvas.mission.entries[GameCanvas.mission.index].mapId;
        // The hero's map, position and scroll bounds come from the same mission entry whose type
        // was read into scriptType above.
        GameCanvas.heroX = GameCanvas.mission.entries[GameCanvas.mission.index].x;
        GameCanvas.heroY = GameCanvas.mission.entries[GameCanvas.mission.index].y;
        GameCanvas.boundLeft = GameCanvas.mission.entries[GameCanvas.mission.index].left;
        GameCanvas.boundTop = GameCanvas.mission.entries[GameCanvas.mission.index].top;
        GameCanvas.boundRight = GameCanvas.mission.entries[GameCanvas.mission.index].right;
        GameCanvas.boundBottom = GameCanvas.mission.entries[GameCanvas.mission.index].bottom;
        // Advancing the index means scripting continues from the entry after the one just applied.
        GameCanvas.mission.index++;
    }
    
    /**
     * 清空待处理的按键
     */
    public final void clearPendingAction() {
        // Uses the same -99 "nothing pending" value as keyCode.
        pendingKey = -99;
    }
    
    /**
     * 画屏
     */
    public final void drawScreen() {
        // The layout assumes a 240x320 screen: 120 is the horizontal centre and 320 - fontHeight
        // is the bottom text row.
        switch (state) {
            case 0: // 游戏LOGO界面
            	// 绘制背景图
            	GameCanvas.graphics.drawImage(GameCanvas.game.menuImages[13], 0, 0, Graphics.LEFT | Graphics.TOP);
            	// tick keeps counter cycling from 0 to 100, so counter%4 < 2 shows the prompt for
            	// two ticks out of every four, making it blink.
            	if ((counter % 4) < 2) ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[41], 120, 320 - ScreenMetrics.fontHeight - 15, 0xFDFEF9, 0x9A6845, Graphics.HCENTER | Graphics.TOP, 1);
            	break;

            case 1: // 游戏菜单
            	GameCanvas.graphics.drawImage(GameCanvas.game.menuImages[13], 0, 0, Graphics.LEFT | Graphics.TOP);
            	GameCanvas.graphics.setColor(0xFFFFFF);
            	// Only the highlighted item's label is drawn, in white, at the bottom; the item
            	// buttons themselves come from the background in slot 13.
            	switch (selectedIndex) {
                case 0: // 新游戏
                    GameCanvas.graphics.drawString("开始游戏", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
                    
                case 1: // 继续游戏
                	GameCanvas.graphics.drawString("继续游戏", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
                    
                case 2: // 更多游戏
                	// The more-games label is the only one drawn in red.
                	GameCanvas.graphics.setColor(0xFF0000);
                    GameCanvas.graphics.drawString("更多游戏", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    
                    break;
                    
                case 3: // 游戏设置
                    GameCanvas.graphics.drawString("游戏设置", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
                    
                case 4: // 游戏帮助
                    GameCanvas.graphics.drawString("游戏帮助", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
                    
                case 5: // 游戏关于
                    GameCanvas.graphics.drawString("游戏关于", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
                    
                case 6: // 游戏退出
                    GameCanvas.graphics.drawString("退出游戏", 120, 320 - ScreenMetrics.fontHeight - 15, Graphics.HCENTER | Graphics.TOP);
                    break;
            	}
                break;
                
            case 2: // 功能未开放
                // The notice is drawn while counter is below 20. tick switches back to the menu
                // when counter reaches 20, so the last tick before leaving draws nothing.
                if (counter < 20) {
                	drawBox(240, 22, 0, 3711976, 0, 468565, GameCanvas.game.panelImages[0]);
                	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[39], 120, contentY + 5, 0xFDFEF9, 0x9A6845, Graphics.HCENTER | Graphics.TOP, 1);
                }
                break;
                
            case 3: // 游戏设置
                // 绘制音效设置界面
            	GameCanvas.game.gameScreen.drawSettings();
                GameCanvas.drawBackKey();
                break;
                
            case 4: // 游戏帮助
                // 绘制游戏帮助界面
            	GameCanvas.game.gameScreen.drawHelp();
            	GameCanvas.drawBackKey();
                break;
                
            case 5: // 游戏关于
            	// 绘制背景和标题文本
            	drawBackground(240, 320);
            	GameCanvas.graphics.setColor(16777215);
				GameCanvas.graphics.drawString("游戏关于", 120, 1, Graphics.HCENTER | Graphics.TOP);
                // 绘制多行文本
                for (int i = counter; i < counter + (320 - contentY - 30) / ScreenMetrics.fontHeight; i++) {
                    if (i < textLines[0].length) {
                    	// Lines are drawn from index counter onward, one fontHeight apart starting
                    	// at contentY + 30. The bounds check stops at the end of the text when
                    	// fewer lines remain than rows.
                    	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, textLines[0][i], contentX + 5, contentY + 30 + (i - counter) * ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
                    }
                }
            	GameCanvas.drawBackKey();
                break;
                
            case 6: // 退出游戏
                // 绘制确认信息
            	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[40], 120, 160, 0xFDFEF9, 0x9A6845, Graphics.HCENTER | Graphics.TOP, 1);
            	// 绘制软件键
            	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[8], 0, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
            	// The right label is placed softKeyWidth in from the right edge, over the
            	// bottom-right hit area that sends -7.
            	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[9], 240 - ScreenMetrics.softKeyWidth, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
                break;
                
            case 7: // 更多游戏
                ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[8], 0, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
            	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[9], 240 - ScreenMetrics.softKeyWidth, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
                // The more-games image in menu slot 32 is loaded by setMenuItems for state 7.
                GameCanvas.graphics.drawImage(GameCanvas.game.menuImages[32], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                break;
                
            case 8: // 功能未开放
                if (counter < 20) {
                	drawBox(240, 22, 0, 3711976, 0, 468565, GameCanvas.game.panelImages[0]);
                	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[43], 120, contentY + 5, 0xFDFEF9, 0x9A6845, Graphics.HCENTER | Graphics.TOP, 1);
                }
                break;
                
            case 50: // 手机游戏启动LOGO
                GameCanvas.graphics.setColor(0x000000);
                GameCanvas.graphics.fillRect(0, 0, 240, 320);
                GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[0], 120, 0, Graphics.HCENTER | Graphics.TOP);
                break;
                
            case 51: // 游戏启动LOGO
                GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.fillRect(0, 0, 240, 320);
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[0], 120, 0, Graphics.HCENTER | Graphics.TOP);
				// Logo 1 is anchored to the bottom edge by subtracting its own height from 320.
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[1], 0, 320 - GameCanvas.game.logoImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
				break;
                
            case 52: // 动画1
            	GameCanvas.graphics.setColor(0x000000);
            	GameCanvas.graphics.fillRect(0, 0, 240, 320);
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[3], 120, 160,  Graphics.HCENTER | Graphics.VCENTER);
				GameCanvas.graphics.setColor(0xFFFFFF);
				// The caption is placed 3 pixels below the bottom of the image centred at y=160.
				GameCanvas.graphics.drawString("手机游戏", 120, 160 + GameCanvas.game.logoImages[3].getHeight()/2 + 3, Graphics.HCENTER | Graphics.TOP);
				break;
                
            case 53: // 动画2
            	GameCanvas.graphics.setColor(0x000000);
            	GameCanvas.graphics.fillRect(0, 0, 240, 320);
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[4], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
				break;
                
            case 54: // 动画3
            	GameCanvas.graphics.setColor(0x000000);
            	GameCanvas.graphics.fillRect(0, 0, 240, 320);
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[5], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
				break;
                
            case 55: // 蓝色动画
				// The screen is not cleared first, so the image is drawn over whatever was painted
				// before.
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[10], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
				break;
                
            case 56: // 声音开关确认
            	GameCanvas.graphics.setColor(0x000000);
                GameCanvas.graphics.fillRect(0, 0, 240, 320);
                // Logo 0 is centred by hand from its width and height, where state 51 only centres
                // it horizontally at the top.
                GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[0], (240 - GameCanvas.game.logoImages[0].getWidth())/2, (320 - GameCanvas.game.logoImages[0].getHeight())/2, Graphics.LEFT | Graphics.TOP);
				GameCanvas.graphics.drawImage(GameCanvas.game.logoImages[1], 0, 320 - GameCanvas.game.logoImages[1].getHeight(), Graphics.LEFT | Graphics.TOP);
	            break;
                
            case 98: // 联网确认
            	GameCanvas.graphics.setColor(0x000000);
                GameCanvas.graphics.fillRect(0, 0, 240, 320);
                GameCanvas.graphics.setColor(0xFFFFFF);
                // 绘制确认信息
                GameCanvas.graphics.drawString("是否联网", 120, 145, Graphics.HCENTER | Graphics.TOP);
            	// 绘制软件键
            	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[8], 0, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
            	ImageDrawer.getInstance().drawOutlinedString(GameCanvas.graphics, texts[9], 240 - ScreenMetrics.softKeyWidth, 320 - ScreenMetrics.fontHeight, 0xFDFEF9, 0x9A6845, Graphics.LEFT | Graphics.TOP, 1);
                
	            break;
                
            case 99:
            	break;
        }
    }
    
    /**
     * 屏幕逻辑
     */
    public final void tick() {
        // Automatic transitions happen here; states without a case, such as 51 and 56, wait for
        // input.
        switch (state) {
            case 0: // 游戏LOGO界面
                // counter cycles from 0 to 100 and wraps, which drives the blink in drawScreen.
                // menuTick climbs to 10 and stays there until a menu move resets it.
                counter = counter < 100 ? counter + 1 : 0;
                if (menuTick < 10) {
                    menuTick++;
                }
                break;
                
            case 1: // 游戏菜单
                counter = counter < 100 ? counter + 1 : 0;
                if (menuTick < 10) {
                    menuTick++;
                }
                break;
                
            // changeState zeroes counter on entry, so the notice lasts 20 ticks and the switch
            // back to the menu happens on the 21st.
            case 2: // 功能未开放
                // 动画和过渡效果
                if (counter < 20) {
                    counter++;
                } else {
                    // 切换状态到“游戏菜单”界面
                    switchState(state, (byte) 1);
                }
                break;
                
            case 8: // 功能未开放
                // 动画和过渡效果
                if (counter < 20) {
                    counter++;
                } else {
                    // 切换状态到“游戏菜单”界面
                    switchState(state, (byte) 1);
                }
                break;
                
            // After counter climbs from 0 to 15, the next tick moves to state 51, where the
            // sequence waits for the sound answer.
            case 50: // 手机游戏启动LOGO
                // 动画和过渡效果
                if (counter < 15) {
                    counter++;
                } else {
                    switchState(state, (byte) 51);
                }
                break;
                
            case 51: // 游戏启动LOGO
            	break;
                
            // Animation chain: 52 lasts while counter climbs to 15, then 53 to 22, then 54 to 10,
            // and 54 leads to the title screen.
            case 52: // 动画1
            	if (counter < 15) {
                    counter++;
                } else {
                    switchState(state, (byte) 53);
                }
                break;
                
            case 53: // 动画2
            	if (counter < 22) {
                    counter++;
                } else {
                    switchState(state, (byte) 54);
                }
                break;
                
            case 54: // 动画3
            	if (counter < 10) {
                    counter++;
                } else {
                    // 切换状态到“游戏LOGO”界面
                    switchState(state, (byte) 0);
                }
                break;
                
            // This runs while counter climbs to 30, then moves to the sound prompt 56, whose
            // answer continues into state 52.
            case 55: // 蓝色动画
            	if (counter < 30) {
                    counter++;
                } else {
                    switchState(state, (byte) 56);
                }
            	break;
                
            case 99:
            	break;
        }
    }
    
    /**
     * 释放全部图片资源
     */
    public final void releaseImages() {
        // Every slot of all four image arrays is nulled, as well as the game screen's cached
        // image, and then the heap is collected.
        GameCanvas.game.gameScreen.cachedImage = null;
        
        // 释放菜单图片资源
        for (int i = 0; i < GameCanvas.game.menuImages.length; i++) {
        	GameCanvas.game.menuImages[i] = null;
        }
        
        for (int i = 0; i < GameCanvas.game.helpImages.length; i++) {
        	GameCanvas.game.helpImages[i] = null;
        }
        
        // 释放LOGO图片资源
        for (int i = 0; i < GameCanvas.game.logoImages.length; i++) {
        	GameCanvas.game.logoImages[i] = null;
        }
        
        for (int i = 0; i < GameCanvas.game.panelImages.length; i++) {
        	GameCanvas.game.panelImages[i] = null;
        }
        
        // 清空内存
        System.gc();
    }
    
    /**
     * 根据触屏松开相应
     */
    public final void handlePointerRelease() {
        // A negative coordinate means no release is pending; the reset at the end marks the tap as
        // consumed. Taps past 240 or 320 return before any state sees them.
        if (pointerX >= 0 && pointerY >= 0) {
            if (pointerX > 240) {
                return;
            }
            if (pointerY > 320) {
                return;
            }
            switch (state) {
                case 0: // 游戏LOGO界面
                case 2: // 功能未开放
                	// On the title screen any tap acts as confirm, which opens the menu.
                	keyCode = Canvas.KEY_NUM5;
                	handleCommand();
                    break;
                    
                case 1: // 菜单
                    // A tap picks the item under it and confirms it in the same step, unlike keys,
                    // which move the highlight first.
                    if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 点击“游戏开始”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 0;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[1].contains(pointerX, pointerY)) { // 点击“游戏继续”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 1;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[2].contains(pointerX, pointerY)) { // 点击“更多游戏”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 2;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[3].contains(pointerX, pointerY)) { // 点击“游戏设置”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 3;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[4].contains(pointerX, pointerY)) { // 点击“游戏帮助”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 4;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[5].contains(pointerX, pointerY)) { // 点击“游戏关于”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 5;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[6].contains(pointerX, pointerY)) { // 点击“游戏退出”
                    	keyCode = Canvas.KEY_NUM5;
                    	selectedIndex = 6;
                    	handleCommand();
                    } else {
                    	GameCanvas.game.hitAreas[7].contains(pointerX, pointerY);
                    }
                    break;
                    
                case 3: // 游戏设置
                    // On the settings screen, a tap outside the back box is sent as KEY_NUM6 to
                    // the settings handler.
                    if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 右软键
                    	keyCode = -7;
                    	handleCommand();
                    } else { // 其它地方
                    	keyCode = Canvas.KEY_NUM6;
                    	handleCommand();
                    }
                    break;
                    
                case 4: // 游戏帮助
                	if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 右软键
                    	keyCode = -7;
                    	handleCommand();
                    } else { // 其它地方
                    	// A tap outside the back area sends confirm. On the help screen this
                    	// scrolls one line and wraps at the end.
                    	keyCode = Canvas.KEY_NUM5;
                    	handleCommand();
                    }
                    break;
                    
                case 5: // 游戏关于
                    if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 右软键
                    	keyCode = -7;
                    	handleCommand();
                    } else { // 其它地方
                    	// Outside the back box a tap acts as confirm, which scrolls the about text
                    	// one line and wraps to the top after the last page.
                    	keyCode = Canvas.KEY_NUM5;
                    	handleCommand();
                    }
                    break;
                    
                case 6: // 退出游戏
                    // Box 0 sends the left soft key and box 1 the right one. Taps outside both are
                    // ignored.
                    if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 左软键
                    	keyCode = -6;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[1].contains(pointerX, pointerY)) { // 右软键
                    	keyCode = -7;
                    	handleCommand();
                    }
                    break;
                    
                case 7: // 更多游戏
                    if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 左软键
                    	keyCode = -6;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[1].contains(pointerX, pointerY)) { // 右软键
                    	keyCode = -7;
                    	handleCommand();
                    }
                    break;
                    
                case 51: // 手机游戏启动LOGO
                case 56: // 声音开关确认
                    // Answers the sound prompt: the left box turns sound on, the right box turns
                    // it off.
                    if (GameCanvas.game.hitAreas[0].contains(pointerX, pointerY)) { // 左软键
                    	keyCode = -6;
                    	handleCommand();
                    } else if (GameCanvas.game.hitAreas[1].contains(pointerX, pointerY)) { // 右软键
                    	keyCode = -7;
                    	handleCommand();
                    }
                    break;
            }
            // Clearing both coordinates stops the same release from being handled again on a later
            // call.
            pointerX = -1;
            pointerY = -1;
        }
    }
    
    /**
     * 清空指定的事件
     */
    public final void clearPendingEvent() {
        // Uses the same -99 value as clearPendingAction and keyCode.
        pendingKey = -99;
    }
    
}
