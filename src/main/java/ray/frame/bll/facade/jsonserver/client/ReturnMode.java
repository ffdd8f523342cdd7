package ray.frame.bll.facade.jsonserver.client;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ReturnMode<TReturn>
{
        /**
         * This is null unless the class-taking constructor was used.
         */
        private Class<TReturn> classofTReturn = null;

        public ReturnMode() { }

        public ReturnMode(Class<TReturn> classofTReturn)
        {
                this.classofTReturn = classofTReturn;
        }

        public Type getTypeofTReturn()
        {
                // An explicit class always wins. Otherwise the type argument is resolved
                // from the runtime subclass of this object.
                return classofTReturn != null
                        ? classofTReturn
                        // 未指定类型时由运行时子类解析泛型类型
                        : $Gson$Types.resolve(getClass(), getClass(), ReturnMode.class.getTypeParameters()[0]);
        }

}
