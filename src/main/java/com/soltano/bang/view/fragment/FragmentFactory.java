/*
 * Maps a fragment tag string to a new fragment instance by comparing it, in turn, with the TAG of
 * each fragment class.
 */
package com.soltano.bang.view.fragment;

public class FragmentFactory {
    /**
     * Each call returns a fresh instance. Comparison is exact and case-sensitive, and the first
     * matching branch wins. A null tag throws a NullPointerException from tag.equals.
     */
    public static BaseFragment createFragment(String tag) {
        if(tag.equals(MineFragment.TAG)) {
            return new MineFragment();
        }else if(tag.equals(WordFragment.TAG)){
            return new WordFragment();
        }else if(tag.equals(VideoPlayFragment.TAG)){
            return new VideoPlayFragment();
        }else if(tag.equals(VideoCommunityFragment.TAG)){
            return new VideoCommunityFragment();
        } else if(tag.equals(CatalogFragment.TAG)){
            return new CatalogFragment();
        }else if(tag.equals(WordTestFragment.TAG)){
            return new WordTestFragment();
        }else if(tag.equals(WordTestFinishFragment.TAG)){
            return new WordTestFinishFragment();
        }else if(tag.equals(CourseFragment.TAG)){
            return new CourseFragment();
        }else if(tag.equals(VideoCommunityMoreFragment.TAG)){
            return new VideoCommunityMoreFragment();
        }else if(tag.equals(WordFragment.TAG)){
            return new WordFragment();
        }else if(tag.equals(LearnWordsFinishFragement.TAG)){
            return new LearnWordsFinishFragement();
        }else if(tag.equals(LearnWordFragment.TAG)){
            return new LearnWordFragment();
        }else if(tag.equals(HomeFragment.TAG)){
            return new HomeFragment();
        }else if(tag.equals(GoodsAddressFragment.TAG)){
            return new GoodsAddressFragment();
        }else if (tag.equals(PayCourseFragment.TAG)){
            return new PayCourseFragment();
        }else if (tag.equals(EnterClassroomFragment.TAG)){
            return new EnterClassroomFragment();
        }else if (tag.equals(FindFragment.TAG)){
            return new FindFragment();
        }
        // Any tag not listed above gives null, so callers must check the result before using it.
        return null;
    }
}
